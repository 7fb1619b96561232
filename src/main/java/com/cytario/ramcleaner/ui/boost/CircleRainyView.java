/*
 * Draws three vertical streaks falling inside a circle clipped from the view's width, driven by an
 * endlessly repeating animator. A size change places the drops, startRain runs the animator whose
 * value shifts every drop down, each repeat scatters the drops anew, and stopRain cancels it. The
 * running flag makes repeated start or stop calls do nothing.
 */
package com.cytario.ramcleaner.ui.boost;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类CircleRainyView的实现描述：圆圈下雨动画
 */
public class CircleRainyView extends View
{

	private final Random random = new Random();
	private List<RainDrop> drops;
	private ValueAnimator animator;
	private Paint paint;
	private int animatedOffset;
	private boolean running = false;
	private int viewWidth, viewHeight;
	private Path clipPath;

	public CircleRainyView(Context context)
	{
		this(context, null);
	}

	public CircleRainyView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleRainyView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		drops = new ArrayList<>();

		initPaint();
	}

	private void spawnDrops(int width, int height)
	{
		// Zero or negative sizes leave the old drops and clip in place.
		if (width <= 0 || height <= 0)
			return;
		drops.clear();
		for (int i = 0; i < 3; ++i)
		{
			// Each drop gets a random column, a top between height-1 above the view and 0, and a
			// length from 50 to 99; for height 400 the top lies somewhere from -399 to 0.
			drops.add(new RainDrop(random.nextInt(width), -random.nextInt(height), random.nextInt(50) + 50));
		}
		clipPath = new Path();
		// The clip circle is sized from the width alone and centred at (width/2, width/2).
		clipPath.addCircle(width / 2, width / 2, width / 2, Path.Direction.CW);
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(Color.parseColor("#ece9e9"));
		paint.setAntiAlias(true);
	}

	public synchronized void startRain()
	{
		startRain(1300l);
	}

	public synchronized void startRain(long runTime)
	{
		if (running)
			return;
		running = true;
		// One cycle moves the drops down by 0 up to twice the height; at height 400 a drop
		// starting at -399 ends near 401, past the bottom.
		animator = ValueAnimator.ofInt(0, getHeight() * 2);
		animator.setDuration(runTime);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{

			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
				// Uses the stored size because the listener receives none; before the first size
				// change both values are 0 and spawnDrops does nothing.
				spawnDrops(viewWidth, viewHeight);
			}
		});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				try
				{
					animatedOffset = Integer.parseInt(animation.getAnimatedValue().toString());
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				postInvalidate();
			}
		});
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.start();
	}

	public synchronized void stopRain()
	{
		if (!running)
			return;
		running = false;
		if (animator != null)
		{
			animator.removeAllUpdateListeners();
			animator.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (clipPath != null)
			canvas.clipPath(clipPath);
		if (running)
			for (int i = 0; i < drops.size(); ++i)
			{
				RainDrop drop = drops.get(i);
				// A random stroke of 5 to 7 px is picked for each drop on every frame, so the
				// streaks flicker in width.
				paint.setStrokeWidth(random.nextInt(3) + 5);
				canvas.drawLine(drop.position.x,
						drop.position.y + animatedOffset,
						drop.position.x,
						drop.position.y + drop.length * 2 + animatedOffset,
						paint);
			}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		spawnDrops(w, h);
		viewWidth = w;
		viewHeight = h;
	}

	class RainDrop
	{
		public PointF position;
		public float length;

		public RainDrop(float x, float y, float length)
		{
			this.position = new PointF(x, y);
			this.length = length;
		}
	}
}
