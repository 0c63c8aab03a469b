/*
 * Band variant of the spline XYY pass data; it forwards the Bezier control point provider to its
 * parent and adds nothing else.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IBezierControlPointsProvider;

public class SplineBandRenderPassData extends SplineXyyRenderPassData
{
	public SplineBandRenderPassData(IBezierControlPointsProvider bezierControlPointsProvider)
	{
		super(bezierControlPointsProvider);
	}
}
