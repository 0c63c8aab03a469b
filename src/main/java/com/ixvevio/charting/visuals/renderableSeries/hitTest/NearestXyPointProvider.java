/*
 * Finds the nearest point of a plain x/y series by handing both coordinate arrays, the sort order
 * and the radius to HitTestCalculator.findNearestIndex, then records that index.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class NearestXyPointProvider extends NearestXPointProviderBase<XyRenderPassData> {
	public NearestXyPointProvider() {
		super(XyRenderPassData.class);
	}

	@Override
	public void setNearestPoint2D(HitTestInfo hitTestResult, float x, float y, float hitTestRadius) {
		final int nearestIndex = HitTestCalculator.findNearestIndex(currentRenderPassData.xCoords, currentRenderPassData.yCoords, currentRenderPassData.isCoordinatesSortedAscending(), x, y, hitTestRadius);

		HitTestCalculator.setHitResult(hitTestResult, x, y, hitTestRadius, currentRenderPassData, nearestIndex);
	}
}
