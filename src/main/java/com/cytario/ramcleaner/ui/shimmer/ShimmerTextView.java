package com.cytario.ramcleaner.ui.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view whose text can carry a moving highlight. ShimmerAnimator drives it through the
 * "gradientX" property; the shader work is done by ShimmerHelper.
 */
public class ShimmerTextView extends AppCompatTextView implements Shimmerable {

    private ShimmerHelper shimmerHelper;

    public ShimmerTextView(Context context) {
        super(context);
        init(null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        shimmerHelper = new ShimmerHelper(this, getPaint(), attrs);
        // The plain text colour is the base the highlight moves across.
        shimmerHelper.setBaseColor(getCurrentTextColor());
    }

    public float getGradientX() {
        return shimmerHelper.getGradientTranslate();
    }

    public void setGradientX(float gradientX) {
        shimmerHelper.setGradientTranslate(gradientX);
    }

    @Override
    public boolean isReady() {
        return shimmerHelper.isStarted();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback) {
        shimmerHelper.setSetupCallback(callback);
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        shimmerHelper.setAnimating(isShimmering);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the gradient for the new width; the first call also fires the setup callback.
        if (shimmerHelper != null) {
            shimmerHelper.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmerHelper != null) {
            shimmerHelper.applyMatrix();
        }
        super.onDraw(canvas);
    }
}
