/*
 * Holds one path step: its kind, its end position and, for cubic steps only, two control points;
 * instances come only from the two static factories.
 */
package com.cytario.ramcleaner.ui.anim;

/**
 * 类PathPoint的实现描述：贝塞尔曲线路径类
 */
public class PathPoint
{
	public static final int MOVE = 0;
	public static final int LINE = 1;
	public static final int CUBIC = 2;
	int type;
	float ctrl1X, ctrl1Y;
	float ctrl2X, ctrl2Y;
	public float endX, endY;

	private PathPoint(int type, float endX, float endY)
	{
		this.type = type;
		this.endX = endX;
		this.endY = endY;
	}

	public static PathPoint ofPoint(float x, float y)
	{
		// The control point fields stay 0 for a MOVE point.
		return new PathPoint(MOVE, x, y);
	}

	public static PathPoint ofCubic(float c0x, float c0y, float c1x, float c1y, float x, float y)
	{
		return new PathPoint(c0x, c0y, c1x, c1y, x, y);
	}

	private PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y)
	{
		ctrl1X = c0x;
		ctrl1Y = c0y;
		ctrl2X = c1x;
		ctrl2Y = c1y;
		this.endX = x;
		this.endY = y;
		type = CUBIC;
	}
}
