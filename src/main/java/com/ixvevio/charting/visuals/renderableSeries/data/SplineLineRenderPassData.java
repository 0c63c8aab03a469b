/*
 * Spline line pass data that only forwards the Bezier control point provider to
 * SplineXyRenderPassData.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IBezierControlPointsProvider;

public class SplineLineRenderPassData extends SplineXyRenderPassData
{
	public SplineLineRenderPassData(IBezierControlPointsProvider bezierControlPointsProvider)
	{
		super(bezierControlPointsProvider);
	}
}
