/*
 * Emits filled circles that grow outward from the view center and fade as they grow. While
 * running, spawnTask adds a Ripple every speed ms (1000 by default) and then reposts itself. Each
 * Ripple keeps only its start time, and onDraw derives its radius and alpha from the elapsed time
 * against duration (2000 ms by default). Drawing also drops finished ripples and schedules another
 * frame 10 ms later while any remain, so ripples already started finish fading after stopWaves.
 */
package com.cytario.ramcleaner.ui.boosted;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoostWaveView extends View {

    private Paint ripplePaint;

    /**
     * Kept in creation order; onDraw removes each one once it is older than duration.
     */
    private List<Ripple> ripples;
    private long duration = 2000;
    private int viewWidth, viewHeight;

    private int maxRadius;
    private int innerRadius;

    private boolean running;
    /**
     * Milliseconds between spawns; a change through setSpeed applies from the next repost.
     */
    private int speed = 1000;

    private Runnable spawnTask = new Runnable() {
        @Override
        public void run() {
            // When the flag is false the task neither adds a ripple nor reposts, which ends the
            // loop.
            if (running) {
                addRipple();
                postDelayed(spawnTask, speed);
            }
        }
    };

    public BoostWaveView(Context context) {
        super(context);
        init();
    }

    public BoostWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ripples = new ArrayList<>();
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        // Only the white color matters here, because onDraw sets the alpha anew for every ripple.
        ripplePaint.setColor(0x10FFFFFF);
    }

    private void addRipple() {
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
    }

    public void startWaves() {
        // The guard keeps a second call from starting a second spawn loop.
        if (!running) {
            running = true;
            post(spawnTask);
        }
    }

    public void stopWaves() {
        running = false;
        // Drops the queued spawn, so a quick startWaves cannot leave two loops running.
        removeCallbacks(spawnTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = ripples.iterator();
        Ripple ripple;
        while (iterator.hasNext()) {
            ripple = iterator.next();
            // Age is checked on each frame. With a 2000 ms duration, a ripple that is 2500 ms old
            // is removed instead of drawn.
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                ripplePaint.setAlpha(ripple.currentAlpha());
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, ripple.currentRadius(), ripplePaint);
            } else {
                iterator.remove();
            }
        }
        // Frames stop once the list is empty; addRipple's invalidate starts them again.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // For a 400x600 view, maxRadius is 200 and innerRadius is a quarter of the shorter side,
        // 100.
        maxRadius = Math.min(w / 2, h / 2);
        innerRadius = (int) (Math.min(w, h) * 0.5f / 2);
    }

    private class Ripple {
        private long startTime;

        private Ripple() {
            startTime = System.currentTimeMillis();
        }

        int currentAlpha() {
            // Alpha falls linearly from 75 to 0. At 500 ms of 2000, progress is 0.75, which gives
            // an alpha of 56.
            float progress = 1f - (float) (System.currentTimeMillis() - startTime) / duration;
            return (int) ((progress < 0f ? 0f : progress) * 75);
        }

        float currentRadius() {
            float progress = (float) (System.currentTimeMillis() - startTime) / duration;
            // Radius grows linearly from innerRadius to maxRadius and is capped there. At 1000 ms
            // of 2000, with radii of 100 and 200, it is 150.
            return (progress > 1f ? 1f : progress) * (maxRadius - innerRadius) + innerRadius;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

}
