/*
 * Finds the stacked column nearest a touch point. With a zero radius it picks the index whose x
 * coordinate is closest. Otherwise it measures the distance from the touch to each column, taken
 * as a vertical segment from the previous series' y to its own y, and keeps the smallest. When
 * coordinates are sorted ascending, the scan is first narrowed to the x window from x minus radius
 * to x plus radius. The chosen index goes to HitTestCalculator.setHitResult, and an empty series
 * passes -1.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestStackedColumnPointProvider extends NearestXPointProviderBase<StackedColumnRenderPassData> {
	public NearestStackedColumnPointProvider() {
		super(StackedColumnRenderPassData.class);
	}

	@Override
	public void setNearestPoint2D(HitTestInfo hitTestResult, float x, float y, float hitTestRadius) {

		FloatValues points = currentRenderPassData.xCoords;
		FloatValues yCoords = currentRenderPassData.yCoords;
		FloatValues yPrevious = currentRenderPassData.prevSeriesYCoords;
		boolean isSorted = currentRenderPassData.isCoordinatesSortedAscending();

		int count = points.size();
		int nearestIndex = -1;
		if (count == 0) {
			nearestIndex = -1;
		} else if (hitTestRadius == 0) {
			nearestIndex = SciListUtil.instance().findIndex(points.getItemsArray(), 0, count, isSorted, x, SearchMode.Nearest);
		} else {
			// Unsorted coordinates keep the full range from 0 to count - 1, so every column is
			// scanned.
			int startIndex = 0;
			int endIndex = count - 1;

			float[] xArray = points.getItemsArray();
			float[] yArray = yCoords.getItemsArray();
			float[] yPrevArray = yPrevious.getItemsArray();

			if (isSorted) {
				float minX = x - hitTestRadius;
				float maxX = x + hitTestRadius;
				SciListUtil.ISciListUtilProvider sciListUtilProvider = SciListUtil.instance();
				startIndex = sciListUtilProvider.findIndex(xArray, 0, count, true, minX, SearchMode.RoundDown);
				endIndex = sciListUtilProvider.findIndex(xArray, 0, count, true, maxX, SearchMode.RoundUp);
			}

			float minDistanceSq = Float.MAX_VALUE;
			for (int i = startIndex; i <= endIndex; i++) {

				float pX = xArray[i];
				float pY = yArray[i];
				float pYPrev = yPrevArray[i];

				// Each column is a segment at pX spanning from the previous series' top to this
				// series' top, so its whole height counts, not only its top.
				float distanceSq = PointUtil.distanceFromLine(x, y, pX, pY, pX, pYPrev);
				// Strict less-than keeps the earlier index when two columns tie.
				if (distanceSq < minDistanceSq) {
					minDistanceSq = distanceSq;
					nearestIndex = i;
				}
			}
		}

		HitTestCalculator.setHitResult(hitTestResult, x, y, hitTestRadius, currentRenderPassData, nearestIndex);
	}
}
