/*
 * Spline line pass data with an extra zeroLineCoord float; the provider is passed unchanged to the
 * parent.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IBezierControlPointsProvider;

public class SplineMountainRenderPassData extends SplineLineRenderPassData
{
	public float zeroLineCoord;

	public SplineMountainRenderPassData(IBezierControlPointsProvider bezierControlPointsProvider)
	{
		super(bezierControlPointsProvider);
	}
}
