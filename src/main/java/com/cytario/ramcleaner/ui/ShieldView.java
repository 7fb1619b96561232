/*
 * Draws a faint filled disc, a rotating sweep-gradient disc, an outer ring and an inner ring at
 * 60% of the radius, in that order, so the rings sit on top. onSizeChanged computes the centre,
 * radius, stroke and gradient; onDraw only rotates the gradient by the current angle. The animator
 * is made once and reused, and cancelling it on detach stops the redraws.
 */
package com.cytario.ramcleaner.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scan animation: a round shield with a radar-like sweep turning inside it.
 */
public class ShieldView extends View {

    private Paint ringPaint;
    private Paint fillPaint;
    private Paint sweepPaint;
    private SweepGradient sweepGradient;
    private Matrix sweepMatrix;

    /**
     * Set in onSizeChanged; radius stays 0 until the first layout, and onDraw skips drawing while
     * it does.
     */
    private float centerX, centerY, radius;
    /**
     * Degrees 0 to 360, written by the animator and read by onDraw.
     */
    private float angle;

    private ValueAnimator scanAnimator;

    public ShieldView(Context context) {
        super(context);
        init();
    }

    public ShieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xAAFFFFFF);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x22FFFFFF);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStyle(Paint.Style.FILL);

        sweepMatrix = new Matrix();
    }

    /**
     * Starts the sweep, one turn every 1200 ms until the view is detached. A second call while
     * running does nothing.
     */
    public void startScanAnimation() {
        // Built once on the first call and reused by later calls.
        if (scanAnimator == null) {
            scanAnimator = ValueAnimator.ofFloat(0f, 360f);
            scanAnimator.setDuration(1200);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // A cancelled animator is no longer started, so calling this after a detach restarts it
        // from 0 degrees.
        if (!scanAnimator.isStarted()) {
            scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scanAnimator != null) {
            // Stops the update callbacks, so no more invalidate calls reach a view that is off
            // screen.
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Example: a 300 by 200 view gives stroke max(2, 200/50 = 4) = 4 and radius 100 - 4 = 96.
        // The ring's stroke is centred on the circle, so its outer edge sits at 98, inside the
        // view.
        float stroke = Math.max(2f, Math.min(w, h) / 50f);
        ringPaint.setStrokeWidth(stroke);
        radius = Math.min(w, h) / 2f - stroke;
        // Transparent trailing edge fading into a bright leading edge.
        sweepGradient = new SweepGradient(centerX, centerY, Color.TRANSPARENT, 0xCCFFFFFF);
        // The shader is rebuilt for each size because the gradient is fixed to the centre it was
        // created with.
        sweepPaint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also covers tiny views: a 4 by 4 view gives stroke 2 and radius 0, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // Rotating the shader's local matrix around the centre turns the gradient while the circle
        // itself stays in place.
        sweepMatrix.setRotate(angle, centerX, centerY);
        sweepGradient.setLocalMatrix(sweepMatrix);
        // The sweep is drawn over the faint fill, and both rings are drawn after it so they stay
        // visible.
        canvas.drawCircle(centerX, centerY, radius, sweepPaint);

        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        // The inner ring uses the same paint and stroke width as the outer one.
        canvas.drawCircle(centerX, centerY, radius * 0.6f, ringPaint);
    }
}
