package com.cytario.ramcleaner.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round RAM gauge: a circle filled up to the used percentage, topped by a moving wave.
 */
public class WaveView extends View {

    private static final float TWO_PI = (float) (2 * Math.PI);

    private Paint circlePaint;
    private Paint borderPaint;
    private Paint wavePaint;
    private Path circlePath;
    private Path wavePath;

    private float centerX, centerY, radius;
    private int progress;
    // Horizontal shift of the wave, 0..2π, advanced by the animator.
    private float phase;

    private ValueAnimator waveAnimator;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0x33FFFFFF);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0x99FFFFFF);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0x88FFFFFF);

        circlePath = new Path();
        wavePath = new Path();
    }

    /**
     * Sets the filled level, clamped to 0..100.
     */
    public void setProgressValue(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /**
     * Starts the wave motion; a second call while running does nothing.
     */
    public void startAnimation() {
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofFloat(0f, TWO_PI);
            waveAnimator.setDuration(1500);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    /**
     * Stops the wave; the gauge keeps its level and last wave position.
     */
    public void stopAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        float stroke = Math.max(2f, Math.min(w, h) / 60f);
        borderPaint.setStrokeWidth(stroke);
        // Inset by the border so the stroke stays inside the view.
        radius = Math.min(w, h) / 2f - stroke;
        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        if (progress > 0) {
            float left = centerX - radius;
            float right = centerX + radius;
            float bottom = centerY + radius;
            // The water line rises from the bottom (0%) to the top (100%) of the circle.
            float level = bottom - 2 * radius * progress / 100f;
            float amplitude = radius * 0.06f;
            float waveLength = 2 * radius;

            wavePath.reset();
            wavePath.moveTo(left, bottom);
            for (float x = left; x <= right; x += 4) {
                float y = level + amplitude * (float) Math.sin(TWO_PI * (x - left) / waveLength + phase);
                wavePath.lineTo(x, y);
            }
            wavePath.lineTo(right, level + amplitude * (float) Math.sin(TWO_PI + phase));
            wavePath.lineTo(right, bottom);
            wavePath.close();

            // The wave is cut to the circle, so only the part inside the gauge shows.
            canvas.save();
            canvas.clipPath(circlePath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
        }

        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }
}
