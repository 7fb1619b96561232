/*
 * Drives a shimmer sweep on a view that is also Shimmerable by animating its gradientX property
 * across the view's width. start waits, through the view's setup callback, until the view reports
 * ready. It then turns shimmering on and starts an ObjectAnimator that repeats indefinitely by
 * default. When the animation ends, including after cancel, the listener turns shimmering off,
 * requests a redraw and drops the animator so start can run again.
 */
package com.cytario.ramcleaner.ui.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class ShimmerAnimator {
    private ObjectAnimator animator;
    private int repeatCount = ObjectAnimator.INFINITE;
    private long duration = 1000;
    private long startDelay = 0;
    private int direction = 0;
    private Animator.AnimatorListener listener;

    public ShimmerAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Does nothing while an animation is running, so repeated calls do not stack animators.
     */
    public <V extends View & Shimmerable> void start(final V view) {
        if (!isRunning()) {
            final Runnable runnable = new Runnable() {
                public void run() {
                    view.setShimmering(true);

                    float from = 0;
                    // Width is read inside the runnable, after the view is ready, so the sweep
                    // covers the laid-out width; direction 1 sweeps from the right edge back to
                    // zero.
                    float to = view.getWidth();
                    if (direction == 1) {
                        from = view.getWidth();
                        to = 0;
                    }
                    animator = ObjectAnimator.ofFloat(view, "gradientX", from, to);
                    animator.setRepeatCount(repeatCount);
                    animator.setDuration(duration);
                    animator.setStartDelay(startDelay);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setShimmering(false);
                            // postInvalidateOnAnimation needs API 16; older versions fall back to
                            // postInvalidate.
                            if (Build.VERSION.SDK_INT < 16) {
                                view.postInvalidate();
                            } else {
                                view.postInvalidateOnAnimation();
                            }
                            // Clearing the reference lets isRunning report false and lets start
                            // build a fresh animator.
                            animator = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    if (listener != null) {
                        animator.addListener(listener);
                    }
                    animator.start();
                }
            };
            if (!view.isReady())
                view.setAnimationSetupCallback(new ShimmerHelper.SetupCallback() {
                    public void onSetup(View view) {
                        runnable.run();
                    }
                });
            else
                runnable.run();
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
