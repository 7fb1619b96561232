/*
 * Marks a layout that can supply the RevealViewManager that CircularRevealAnimator fetches from a
 * target view's parent.
 */
package com.cytario.ramcleaner.ui.anim.circual.view;

import com.cytario.ramcleaner.ui.anim.circual.RevealViewManager;

/**
 * 类RevealViewGroup的实现描述：提供RevealViewManager的父布局
 */
public interface RevealViewGroup
{
	public RevealViewManager getViewRevealManager();
}
