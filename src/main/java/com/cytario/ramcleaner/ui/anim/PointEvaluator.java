/*
 * Lets a ValueAnimator move along path points: the end point's kind decides how each frame's
 * position follows from the start point's end, and each frame yields a new MOVE point.
 */
package com.cytario.ramcleaner.ui.anim;

import android.animation.TypeEvaluator;

/**
 * 类PointEvaluator的实现描述：路径点估值器
 */
public class PointEvaluator implements TypeEvaluator
{
	public PathPoint interpolate(float fraction, PathPoint startValue, PathPoint endValue)
	{
		float x = 0, y = 0;
		// Cubic Bezier from the start's end through both control points to the end; at fraction
		// 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8.
		if (endValue.type == PathPoint.CUBIC)
		{
			final float oneMinusT = 1.0F - fraction;
			x = oneMinusT * oneMinusT * oneMinusT * startValue.endX + 3 * oneMinusT * oneMinusT
					* fraction * endValue.ctrl1X + 3 * oneMinusT * fraction * fraction
					* endValue.ctrl2X + fraction * fraction * fraction * endValue.endX;
			y = oneMinusT * oneMinusT * oneMinusT * startValue.endY + 3 * oneMinusT * oneMinusT
					* fraction * endValue.ctrl1Y + 3 * oneMinusT * fraction * fraction
					* endValue.ctrl2Y + fraction * fraction * fraction * endValue.endY;
		}
		else
			if (endValue.type == PathPoint.LINE)
			{
				x = startValue.endX + (endValue.endX - startValue.endX) * fraction;
				y = startValue.endY + (endValue.endY - startValue.endY) * fraction;
			}
			else
			{
				// Any other kind, including MOVE, sits at the end point for the whole segment
				// instead of moving gradually.
				x = endValue.endX;
				y = endValue.endY;
			}

		return PathPoint.ofPoint(x, y);
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue)
	{
		return interpolate(fraction, (PathPoint) startValue, (PathPoint) endValue);
	}
}
