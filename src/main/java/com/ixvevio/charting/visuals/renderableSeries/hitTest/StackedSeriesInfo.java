/*
 * Fills series info for a stacked collection by copying the data index and the two hit flags
 * straight from the hit test. It does not call super.update and ignores useDeepSearch, so whatever
 * the base update does is skipped.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;

public class StackedSeriesInfo extends SeriesInfo<StackedSeriesCollectionBase<IStackedRenderableSeries>> {

	public StackedSeriesInfo(StackedSeriesCollectionBase<IStackedRenderableSeries> renderableSeries) {
		super(renderableSeries);
	}

	@Override
	public void update(HitTestInfo hitTestInfo, boolean useDeepSearch) {
		dataSeriesIndex = hitTestInfo.dataSeriesIndex;
		isHit = hitTestInfo.isHit;
		isWithinDataBounds = hitTestInfo.isWithinDataBounds;
	}
}
