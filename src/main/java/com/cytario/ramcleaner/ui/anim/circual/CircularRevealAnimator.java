/*
 * Builds a circular reveal animator for a view whose parent is a RevealViewGroup. It uses the
 * parent's RevealViewManager when the manager asks to override the platform animator or the
 * platform is older than Lollipop, and the platform ViewAnimationUtils reveal otherwise.
 */
package com.cytario.ramcleaner.ui.anim.circual;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.cytario.ramcleaner.ui.anim.circual.view.RevealViewGroup;

/**
 * 类CircularRevealAnimator的实现描述：View圆形路径动画类
 */
public final class CircularRevealAnimator
{

	private static final boolean SUPPORTS_REVEAL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	public static Animator createReveal(View targetView, int centerX, int centerY, float startRadius, float endRadius, int revealLayerType)
	{
		Animator revealAnimator;

		// The parent is checked before any cast, so a plain parent fails with
		// IllegalArgumentException rather than ClassCastException.
		if (!(targetView.getParent() instanceof RevealViewGroup))
		{
			throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
		}
		RevealViewGroup revealViewGroup = (RevealViewGroup) targetView.getParent();
		RevealViewManager viewRevealManager = revealViewGroup.getViewRevealManager();
		if (viewRevealManager.overrideNativeAnimator() || !SUPPORTS_REVEAL)
		{
			RevealViewManager.RevealInfo revealInfo = new RevealViewManager.RevealInfo(targetView, centerX, centerY, startRadius, endRadius);
			revealAnimator = viewRevealManager.createAnimator(revealInfo);
			int initialLayerType = targetView.getLayerType();
			// The layer-type listener is attached only when the requested type differs from the
			// view's current one; the platform branch ignores revealLayerType entirely.
			if (revealLayerType != initialLayerType)
				revealAnimator.addListener(new RevealViewManager.RevealListener(revealInfo, revealLayerType));
		} else
		{
			revealAnimator = ViewAnimationUtils.createCircularReveal(targetView, centerX, centerY, startRadius, endRadius);
		}
		return revealAnimator;
	}
}
