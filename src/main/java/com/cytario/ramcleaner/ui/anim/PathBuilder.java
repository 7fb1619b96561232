/*
 * Accumulates path points in call order, each either a jump point or a cubic segment ending at
 * that point.
 */
package com.cytario.ramcleaner.ui.anim;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 类PathBuilder的实现描述：贝塞尔路径构建类
 */
public class PathBuilder
{
	ArrayList<PathPoint> points = new ArrayList<PathPoint>();

	public Collection<PathPoint> getPoints()
	{
		// Hands out the backing list itself, not a copy.
		return points;
	}

	public void addPoint(float x, float y)
	{
		points.add(PathPoint.ofPoint(x, y));
	}

	public void addCurve(float c0x, float c0y, float c1x, float c1y, float x, float y)
	{
		points.add(PathPoint.ofCubic(c0x, c0y, c1x, c1y, x, y));
	}
}
