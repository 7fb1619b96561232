/*
 * Inflates the rocket layout and plays its entrance: the whole view scales up from zero while the
 * rocket image rises into place, and once that set ends, the rocket's frame animation, a fast
 * side-to-side shake and the rain start together. cancelAnimation undoes each of these. Both paths
 * expect the rocket image's drawable to be an AnimationDrawable.
 */
package com.cytario.ramcleaner.ui.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytario.ramcleaner.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 类RocketView的实现描述：火箭动画
 */
public class RocketView extends FrameLayout
{

	private ImageView rocketImage;
	private ObjectAnimator rocketOutAnim;
	private CircleRainyView rainyView;
	private ObjectAnimator shakeAnim;
	private AnimatorSet entranceSet;
	private ArrayList<Animator> entranceAnims = new ArrayList<>();
	private View rocketBg;

	public RocketView(Context context)
	{
		super(context);
		initViews(context);
	}

	private void initViews(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.boost_rocket, this, true);
		rocketImage = findViewById(R.id.boost_rocket_view);
		rainyView = findViewById(R.id.boost_rainy_view);
		rocketBg = findViewById(R.id.boost_rocket_bg);
		// Starting at scale 0 with the image hidden means nothing shows before playEntrance.
		ViewCompat.setScaleX(this, 0f);
		ViewCompat.setScaleY(this, 0f);
		ViewCompat.setAlpha(rainyView, .3f);
		rocketImage.setVisibility(INVISIBLE);
	}

	public void playEntrance()
	{
		// A fresh set and a cleared list on each call keep a replay from stacking animators from
		// earlier runs.
		entranceSet = new AnimatorSet();
		entranceAnims.clear();
		addScaleAnims();
		addTranslateAnim();

		entranceSet.playTogether(entranceAnims);
		entranceSet.start();
		entranceSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation)
			{
				AnimationDrawable animationDrawable = (AnimationDrawable) rocketImage.getDrawable();
				animationDrawable.start();
				getShakeAnim().start();
				rainyView.startRain();
			}
		});
	}

	public void cancelAnimation()
	{
		if (entranceSet != null)
		{
			// Without its end listener, an entrance still running cannot start what is stopped here.
			entranceSet.removeAllListeners();
			entranceSet.cancel();
		}
		AnimationDrawable animationDrawable = (AnimationDrawable) rocketImage.getDrawable();
		animationDrawable.stop();
		// Going through getShakeAnim means there is an animator to cancel even if no entrance has
		// finished.
		getShakeAnim().cancel();
		rainyView.stopRain();
	}

	public void addScaleAnims()
	{
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "ScaleX", 0f, 1f);
		scaleX.setDuration(800);
		entranceAnims.add(scaleX);

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "ScaleY", 0f, 1f);
		scaleY.setDuration(800);
		entranceAnims.add(scaleY);
	}

	public void addTranslateAnim()
	{
		// The image height is read at call time, so the view must be laid out; at height 0 the
		// rise covers no distance.
		ObjectAnimator translate = ObjectAnimator.ofFloat(rocketImage, "TranslationY", rocketImage.getHeight(), 0f);
		translate.setDuration(800);
		translate.setStartDelay(300l);
		translate.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation)
			{
				// The image is shown only when the delayed rise begins, so it is never seen at
				// rest before moving.
				rocketImage.setVisibility(VISIBLE);
			}
		});
		entranceAnims.add(translate);
	}

	public View getRocketBg()
	{
		return rocketBg;
	}

	public ObjectAnimator getRocketOutAnim()
	{
		if (rocketOutAnim == null)
		{
			// Built once with only an end value, so it runs from the current translation up to two
			// image heights above; the height is read on the first call only.
			rocketOutAnim = ObjectAnimator.ofFloat(rocketImage, "TranslationY", -rocketImage.getHeight() * 2);
			rocketOutAnim.setDuration(500);
		}
		return rocketOutAnim;
	}

	public ObjectAnimator getShakeAnim()
	{
		if (shakeAnim == null)
		{
			final Random random = new Random();
			// Each cycle swings 3 to 5 px left, then 3 to 5 px right, and back to 0 within 20 ms,
			// reversing direction on alternate repeats.
			shakeAnim = ObjectAnimator.ofFloat(rocketImage, "translationX", 0f, -random.nextInt(3) - 3, random.nextInt(3) + 3, 0f);
			shakeAnim.setDuration(20);
			shakeAnim.setRepeatMode(ValueAnimator.REVERSE);
			shakeAnim.setRepeatCount(ValueAnimator.INFINITE);
			shakeAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationRepeat(Animator animation)
				{
					// New offsets on every repeat make the shake irregular.
					shakeAnim.setFloatValues(0f, -random.nextInt(3) - 3, random.nextInt(3) + 3, 0f);
				}
			});
		}
		return shakeAnim;
	}
}
