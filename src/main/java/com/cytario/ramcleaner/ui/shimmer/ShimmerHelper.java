/*
 * Holds the shimmer state for a view: it builds a base-highlight-base LinearGradient on the view's
 * paint and shifts it with a matrix by the current translate. start creates the shader and fires
 * the setup callback once. applyMatrix either positions the gradient while animating or removes
 * the shader so the paint draws plainly. The color setters rebuild the shader only after start,
 * because the shader depends on the view's width.
 */
package com.cytario.ramcleaner.ui.shimmer;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cytario.ramcleaner.R;

public class ShimmerHelper {
    private View view;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;

    private float gradientTranslate = 0.0F;
    private SetupCallback setupCallback;

    private int baseColor;
    private int highlightColor;
    private boolean started, animating;

    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        highlightColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (a != null) {
                try {
                    // Index 0 of the ShimmerView styleable is read as the highlight color, keeping
                    // white if it is absent.
                    highlightColor = a.getColor(0, Color.WHITE);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    a.recycle();
                }
            }
        }
        matrix = new Matrix();
    }

    private void updateShader() {
        // The gradient spans x from minus the view width to 0, with the highlight at the midpoint
        // and CLAMP painting base color beyond both ends, so at zero translate the highlight sits
        // off the left edge.
        gradient = new LinearGradient(-view.getWidth(),
                0.0F, 0.0F, 0.0F, new int[]{this.baseColor, this.highlightColor, this.baseColor},
                new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);

        this.paint.setShader(this.gradient);
    }


    public float getGradientTranslate() {
        return this.gradientTranslate;
    }

    public void setGradientTranslate(float gradientTranslate) {
        this.gradientTranslate = gradientTranslate;
        // Invalidating makes the view redraw so that the new offset can be applied.
        view.invalidate();
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        if (this.started) {
            updateShader();
        }
    }

    public void setSetupCallback(SetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        if (this.started) {
            updateShader();
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    protected void start() {
        updateShader();
        // The shader is rebuilt on every call, but the setup callback fires only on the first.
        if (!this.started) {
            this.started = true;
            if (setupCallback != null)
                setupCallback.onSetup(view);
        }
    }

    public void applyMatrix() {
        if (animating) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // The offset is doubled so that translate 0 to width moves the band across twice the
            // width: with width 200 and translate 100, the span shifts to 0..200 and the highlight
            // lands at x 100, the centre.
            matrix.setTranslate(2 * gradientTranslate, 0.0f);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public interface SetupCallback {
        void onSetup(View view);
    }
}
