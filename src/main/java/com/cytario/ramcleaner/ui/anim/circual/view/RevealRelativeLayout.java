/*
 * A RelativeLayout acting as a RevealViewGroup: it owns a RevealViewManager and lets it transform
 * the canvas before each child is drawn.
 */
package com.cytario.ramcleaner.ui.anim.circual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytario.ramcleaner.ui.anim.circual.RevealViewManager;

/**
 * 类RevealRelativeLayout的实现描述：自定义RevealRelativeLayout
 */
public class RevealRelativeLayout extends RelativeLayout implements RevealViewGroup
{
	private RevealViewManager revealManager;

	public RevealRelativeLayout(Context context) {
		this(context, null);
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RevealRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		revealManager = new RevealViewManager();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		try {
			// Saving before the transform and restoring in finally keeps one child's transform
			// from reaching its siblings, even if drawing throws.
			canvas.save();
			revealManager.transform(canvas, child);
			return super.drawChild(canvas, child, drawingTime);
		}finally {
			canvas.restore();
		}
	}

	@Override
	public RevealViewManager getViewRevealManager() {
		return revealManager;
	}

	public void setViewRevealManager(RevealViewManager manager) {
		// Rejecting null, together with the constructor's assignment, means getViewRevealManager
		// never returns null.
		if (manager == null) throw new NullPointerException("ViewRevealManager is null");
		revealManager = manager;
	}
}
