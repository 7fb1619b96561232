/*
 * Stacks a spinning circle, ripples and a rocket, each filling the container, in that order so the
 * rocket draws on top. playAnimation starts all three once layout has run, and cancelAnimation
 * stops them and hides the spinner again.
 */
package com.cytario.ramcleaner.ui.boost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 类BoostAnimView的实现描述：加速动画容器
 */
public class BoostAnimView extends FrameLayout
{
	private RippleLayout ripple;
	private RocketView rocket;
	private SpinningCircleView spinningView;

	public BoostAnimView(Context context)
	{
		super(context);
		initViews();
	}

	public BoostAnimView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public BoostAnimView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews()
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ripple = new RippleLayout(getContext());
		rocket = new RocketView(getContext());
		spinningView = new SpinningCircleView(getContext());

		addView(spinningView, params);
		spinningView.setVisibility(View.GONE);
		addView(ripple, params);
		addView(rocket, params);
	}

	public void playAnimation()
	{
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				// Removing itself first makes the start happen once; waiting for layout gives the
				// children their sizes, which RippleLayout needs before its animators exist and
				// RocketView needs to measure the rocket's rise.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				ripple.startRipples();
				rocket.playEntrance();
				spinningView.setVisibility(View.VISIBLE);
				spinningView.startSpin();
			}
		});
	}

	public void cancelAnimation()
	{
		ripple.stopRipples();
		rocket.cancelAnimation();
		spinningView.stopSpin();
		// Hiding it again restores the state initViews left, so a later playAnimation can show it
		// afresh.
		spinningView.setVisibility(GONE);
	}

	public View getRocketBg()
	{
		return rocket.getRocketBg();
	}
}
