/*
 * Hit tests a series with two y values per x by finding the nearest index against the y line and,
 * separately, against the y1 line. Whichever candidate lies closer to the touch point is passed to
 * setHitResult.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestXyyPointProvider extends NearestXPointProviderBase<XyyRenderPassData> {
	public NearestXyyPointProvider() {
		super(XyyRenderPassData.class);
	}

	@Override
	public void setNearestPoint2D(HitTestInfo hitTestResult, float x, float y, float hitTestRadius) {
		FloatValues xCoords = currentRenderPassData.xCoords;
		FloatValues yPoints = currentRenderPassData.yCoords;
		FloatValues y1Points = currentRenderPassData.y1Coords;
		boolean isSorted = currentRenderPassData.isCoordinatesSortedAscending();

		int nearestIndexTop = HitTestCalculator.findNearestIndex(xCoords, yPoints, isSorted, x, y, hitTestRadius);
		int nearestIndexBottom = HitTestCalculator.findNearestIndex(xCoords, y1Points, isSorted, x, y, hitTestRadius);

		// Both candidates are compared with the same distance measure, each against its own line's
		// y.
		float distSqTop = PointUtil.distance(x, y, xCoords.get(nearestIndexTop), yPoints.get(nearestIndexTop));
		float distSqBottom = PointUtil.distance(x, y, xCoords.get(nearestIndexBottom), y1Points.get(nearestIndexBottom));

		// On equal distances the bottom (y1) candidate wins.
		int resultIndex = distSqTop < distSqBottom ? nearestIndexTop : nearestIndexBottom;

		HitTestCalculator.setHitResult(hitTestResult, x, y, hitTestRadius, currentRenderPassData, resultIndex);
	}
}
