/*
 * Base for providers whose series are indexed by x coordinate. Its horizontal lookup picks the
 * index whose x coordinate is nearest to x, ignores y, and reports that index with a zero radius.
 * Subclasses supply the 2D lookup.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public abstract class NearestXPointProviderBase<T extends XSeriesRenderPassData> extends NearestPointProviderBase<T> {
	protected NearestXPointProviderBase(Class<T> seriesRenderPassDataType) {
		super(seriesRenderPassDataType);
	}

	@Override
	public void setNearestHorizontalPointResult(HitTestInfo hitTestResult, float x, float y) {
		final FloatValues points = currentRenderPassData.xCoords;

		final int count = points.size();

		// y plays no part in the search; it is only forwarded to setHitResult.
		final int nearestIndex = SciListUtil.instance().findIndex(points.getItemsArray(), 0, count,
				currentRenderPassData.isCoordinatesSortedAscending(), x, SearchMode.Nearest);

		HitTestCalculator.setHitResult(hitTestResult, x, y, 0, currentRenderPassData, nearestIndex);
	}
}
