/*
 * Draws a filled circle shaded by a sweep gradient, from transparent to translucent white, and
 * keeps it turning while spinning is on. onSizeChanged sets the center and radius, and onDraw
 * applies the current matrix before it draws. startSpin picks a path by platform level. On
 * Lollipop and later, a handler task adds 6 degrees to a rotation matrix every 10 ms and asks for
 * a redraw. Otherwise an ObjectAnimator turns the whole view through 360 degrees every 2 s.
 * stopSpin undoes whichever path the same level check picks.
 */
package com.cytario.ramcleaner.ui.boost;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转圆视图
 */
public class SpinningCircleView extends View 
{
    private Paint paint;

    private int color = Color.parseColor("#99a2a2a2");

    private int centerX;
    private int centerY;
    /**
     * Half the shorter side, so the circle reaches the nearer pair of edges: 300 for a 600x800
     * view.
     */
    private int radius;
    /**
     * Angle in degrees for the handler path. It only grows and is not reduced to under 360, since
     * postRotate gives the same turn either way.
     */
    private int rotation;
    /**
     * Starts as the identity, so the circle is drawn unturned until the first tick replaces it.
     */
    private Matrix matrix;

    private ObjectAnimator animator;

    /**
     * A no-argument Handler uses the looper of the thread that builds the view, so rotateTask runs
     * on that thread.
     */
    private Handler handler = new Handler();

    public SpinningCircleView(Context context) 
    {
        super(context);
        init();
    }

    private void init() 
    {
        initPaint();
        matrix = new Matrix();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startSpin() 
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
            handler.post(rotateTask);
        } 
        else 
        {
            // Animates the View's own rotation property rather than the int field, turning the
            // whole view about its pivot. Linear timing with infinite repeats gives a steady 180
            // degrees per second.
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(2000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public void stopSpin() 
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
            // Each run reposts itself, so removing the pending task ends the loop.
            handler.removeCallbacks(rotateTask);
        } 
        else if (animator != null && animator.isRunning()) 
        {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);

        // The gradient is rebuilt each frame around the current center, so it follows a size
        // change.
        paint.setShader(new SweepGradient(centerX, centerY, Color.TRANSPARENT, Color.parseColor("#b2ffffff")));
        // The rotation is applied before drawing so the gradient's seam turns with the circle.
        canvas.concat(matrix);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private Runnable rotateTask = new Runnable() 
    {
        public void run() 
        {
            // At 6 degrees per 10 ms the nominal rate is 600 degrees a second, one turn in about
            // 0.6 s. Handler delays are minimums, so the real rate can be slower.
            rotation += 6;
            matrix = new Matrix();
            matrix.postRotate(rotation, centerX, centerY);
            postInvalidate();//重绘UI
            handler.postDelayed(rotateTask, 10);//10ms执行一次
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h) / 2;
    }
}
