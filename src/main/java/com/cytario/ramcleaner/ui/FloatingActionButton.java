package com.cytario.ramcleaner.ui;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Round action button holding a child view (the layout gives it a label). It can slide down out
 * of sight and back; hiding only moves it, so it keeps its visibility and size.
 */
public class FloatingActionButton extends FrameLayout {

    private static final int ANIM_DURATION = 200;

    private boolean hidden;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void show(boolean animate) {
        toggle(false, animate);
    }

    public void hide(boolean animate) {
        toggle(true, animate);
    }

    /**
     * Does nothing when already in the requested state. Before the first layout the height is
     * unknown, so the move waits until the view is about to be drawn.
     */
    private void toggle(final boolean hide, final boolean animate) {
        if (hidden == hide) {
            return;
        }
        hidden = hide;
        if (getHeight() == 0) {
            final ViewTreeObserver observer = getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewTreeObserver current = getViewTreeObserver();
                        if (current.isAlive()) {
                            current.removeOnPreDrawListener(this);
                        }
                        moveTo(hidden, animate);
                        return true;
                    }
                });
                return;
            }
        }
        moveTo(hide, animate);
    }

    private void moveTo(boolean hide, boolean animate) {
        // Hidden sits below its place by its height plus bottom margin, just out of sight.
        float translationY = hide ? getHeight() + getBottomMargin() : 0;
        animate().cancel();
        if (animate) {
            animate().setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIM_DURATION)
                    .translationY(translationY);
        } else {
            setTranslationY(translationY);
        }
    }

    private int getBottomMargin() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) params).bottomMargin;
        }
        return 0;
    }
}
