package com.cytario.ramcleaner.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Battery level ring: a faint full circle with an arc over it for the level (0..100), starting
 * at the top and going clockwise.
 */
public class BatteryProgress extends View {

    private static final int ANIM_DURATION = 1000;

    private Paint trackPaint;
    private Paint progressPaint;
    private RectF arcBounds;

    // The level last asked for; the arc may still be animating towards it.
    private int progress;
    // The level the arc currently shows.
    private float drawnProgress;

    private ValueAnimator progressAnimator;

    public BatteryProgress(Context context) {
        super(context);
        init();
    }

    public BatteryProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33FFFFFF);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFFFFF);

        arcBounds = new RectF();
    }

    /**
     * Returns the target level, even while the arc is still animating towards it.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Jumps straight to the level, cancelling any running animation.
     */
    public void setProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        this.progress = clamp(progress);
        drawnProgress = this.progress;
        invalidate();
    }

    /**
     * Animates the arc from the level it shows now to the new one.
     */
    public void setProgressWithAnimation(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        this.progress = clamp(progress);
        progressAnimator = ValueAnimator.ofFloat(drawnProgress, this.progress);
        progressAnimator.setDuration(ANIM_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawnProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = Math.max(4f, Math.min(w, h) / 20f);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Square bounds centred in the view, inset by half the stroke so it is not cut off.
        float size = Math.min(w, h) - stroke;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcBounds.width() <= 0) {
            return;
        }
        canvas.drawOval(arcBounds, trackPaint);
        if (drawnProgress > 0) {
            canvas.drawArc(arcBounds, -90f, 360f * drawnProgress / 100f, false, progressPaint);
        }
    }
}
