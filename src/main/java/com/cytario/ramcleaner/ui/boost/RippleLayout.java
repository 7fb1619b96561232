/*
 * Shows two white circles that grow and fade from the centre, under a faint full-size circle. All
 * views and animators are built once, on the first size change, because the circles are a third of
 * the smaller side; startRipples and stopRipples then run or end the shared AnimatorSet, and the
 * running flag makes repeated calls do nothing.
 */
package com.cytario.ramcleaner.ui.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 类RippleLayout的实现描述：圆圈动画
 */
public class RippleLayout extends RelativeLayout
{
	private Paint paint;
	private RelativeLayout.LayoutParams circleParams;
	private boolean initialized;
	private boolean running = false;
	private ArrayList<RippleCircle> circles = new ArrayList<>();
	private AnimatorSet animatorSet;
	private ArrayList<Animator> animators;
	private Animator.AnimatorListener secondRippleListener;

	public RippleLayout(Context context)
	{
		super(context);
	}

	/**
	 * Until this has run, animatorSet and paint are null, so startRipples and drawing both depend
	 * on a prior size change.
	 */
	private void initRipples(int minSize)
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// Each ripple circle is a third of the smaller side; at 900 by 600 that is 200 by 200,
		// centred.
		circleParams = new RelativeLayout.LayoutParams(minSize / 3, minSize / 3);
		circleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animators = new ArrayList<>();
		addFirstRipple();
		addSecondRipple();
		// All six ripple animators run together, and the set's interpolator is passed on to each
		// of them.
		animatorSet.playTogether(animators);

		// The faint circle is added last, so it draws over the ripples at 10% alpha, and it is not
		// in circles.
		RippleCircle circle = new RippleCircle(getContext());
		circle.setVisibility(View.VISIBLE);
		circle.setAlpha(.1f);
		RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(circle, fullParams);

	}

	public void addFirstRipple()
	{
		RippleCircle circle = new RippleCircle(getContext());
		addView(circle, circleParams);
		circles.add(circle);
		// The first ripple grows to three times its size and fades out fully over 600 ms, starting
		// at once.
		ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(circle, "ScaleX", 1.0f, 3.0f);
		scaleX1.setDuration(600l);
		animators.add(scaleX1);
		ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(circle, "ScaleY", 1.0f, 3.0f);
		scaleY1.setDuration(600l);
		animators.add(scaleY1);
		ObjectAnimator alpha1 = ObjectAnimator.ofFloat(circle, "Alpha", 1.0f, 0f);
		alpha1.setDuration(600l);
		animators.add(alpha1);
	}

	public void addSecondRipple()
	{
		RippleCircle circle = new RippleCircle(getContext());
		addView(circle, circleParams);
		circles.add(circle);
		ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(circle, "ScaleX", 1.0f, 2.5500002f);
		// The second ripple starts 200 ms later and runs 800 ms, ending at 1000 ms, 400 ms after
		// the first, at 2.55 times its size and 15% alpha.
		scaleX2.setStartDelay(200l);
		scaleX2.setDuration(800l);
		animators.add(scaleX2);
		ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(circle, "ScaleY", 1.0f, 2.5500002f);
		scaleY2.setStartDelay(200l);
		scaleY2.setDuration(800l);
		animators.add(scaleY2);
		ObjectAnimator alpha2 = ObjectAnimator.ofFloat(circle, "Alpha", 1.0f, 0.15f);
		alpha2.setStartDelay(200l);
		alpha2.setDuration(800l);
		// The listener is attached only if it was set before the first size change, because this
		// runs once.
		if (secondRippleListener != null)
			alpha2.addListener(secondRippleListener);
		animators.add(alpha2);
	}

	public void startRipples()
	{
		if (!isRunning())
		{
			for (RippleCircle circle : circles)
			{
				circle.setVisibility(VISIBLE);
			}
			animatorSet.start();
			running = true;
		}
	}

	public void stopRipples()
	{
		if (isRunning())
		{
			// end() jumps each animator to its final values instead of leaving the circles
			// mid-way.
			animatorSet.end();
			running = false;
		}
	}

	public boolean isRunning()
	{
		return running;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (!initialized)
		{
			int minSize = Math.min(w, h);
			initRipples(minSize);
			initialized = true;
		}
	}

	public void setSecondRippleListener(Animator.AnimatorListener listener)
	{
		this.secondRippleListener = listener;
	}

	private class RippleCircle extends View
	{
		public RippleCircle(Context context)
		{
			super(context);
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			int radius = Math.min(getWidth(), getHeight()) / 2;
			// Draws the largest circle that fits the view, anchored at its top-left, with the
			// layout's shared paint.
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}
}
