package com.cytario.ramcleaner.ui.anim.circual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.view.ViewParent;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs circular reveals by hand: the animator changes a radius, and the parent layout clips the
 * child to that circle in drawChild through transform.
 */
public class RevealViewManager {

    // Reveals currently running, by target view.
    private final Map<View, RevealInfo> runningReveals = new HashMap<>();
    private final Path clipPath = new Path();

    /**
     * Always true, so reveals go through createAnimator instead of the platform animator, which
     * needs a hardware layer to show.
     */
    public boolean overrideNativeAnimator() {
        return true;
    }

    /**
     * Animates the info's radius from startRadius to endRadius. The reveal is registered while
     * the animator runs, so transform clips the target only during that time.
     */
    public Animator createAnimator(final RevealInfo info) {
        ValueAnimator animator = ValueAnimator.ofFloat(info.startRadius, info.endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                info.radius = (float) animation.getAnimatedValue();
                info.invalidateParent();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                info.radius = info.startRadius;
                info.running = true;
                runningReveals.put(info.target, info);
            }

            // Also called after a cancel, so this one place unregisters the reveal.
            @Override
            public void onAnimationEnd(Animator animation) {
                info.running = false;
                if (runningReveals.get(info.target) == info) {
                    runningReveals.remove(info.target);
                }
                info.invalidateParent();
            }
        });
        return animator;
    }

    /**
     * Clips the canvas to the child's reveal circle, if a reveal is running for it. The canvas is
     * in the parent's coordinates, so the circle is moved by the child's position (including any
     * translation). Returns whether it clipped.
     */
    public boolean transform(Canvas canvas, View child) {
        RevealInfo info = runningReveals.get(child);
        if (info == null || !info.running) {
            return false;
        }
        clipPath.reset();
        clipPath.addCircle(child.getX() + info.centerX, child.getY() + info.centerY, info.radius,
                Path.Direction.CW);
        canvas.clipPath(clipPath);
        return true;
    }

    /**
     * One reveal: its target, centre in the target's coordinates, and radii.
     */
    public static class RevealInfo {
        public final View target;
        public final int centerX;
        public final int centerY;
        public final float startRadius;
        public final float endRadius;

        private float radius;
        private boolean running;

        public RevealInfo(View target, int centerX, int centerY, float startRadius, float endRadius) {
            this.target = target;
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.radius = startRadius;
        }

        private void invalidateParent() {
            ViewParent parent = target.getParent();
            if (parent instanceof View) {
                ((View) parent).invalidate();
            }
        }
    }

    /**
     * Puts the target on the given layer type for the length of the reveal and restores its own
     * afterwards.
     */
    public static class RevealListener extends AnimatorListenerAdapter {
        private final RevealInfo info;
        private final int layerType;
        private int originalLayerType;

        public RevealListener(RevealInfo info, int layerType) {
            this.info = info;
            this.layerType = layerType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            originalLayerType = info.target.getLayerType();
            info.target.setLayerType(layerType, null);
            info.running = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            endReveal();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            endReveal();
        }

        private void endReveal() {
            info.target.setLayerType(originalLayerType, null);
            info.running = false;
        }
    }
}
