package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class UniformHeatmapHitProvider extends HitProviderBase<UniformHeatmapRenderPassData> {
	
	public UniformHeatmapHitProvider() {
		super(UniformHeatmapRenderPassData.class);
	}

	/**
	 * Both hit modes share one test: only a non-negative dataSeriesIndex counts as a hit and as within
	 * the data bounds.
	 */
	@Override
	public void update2D(HitTestInfo output) {
		final boolean isInBounds = output.dataSeriesIndex >= 0;
		output.isWithinDataBounds = isInBounds;
		output.isHit = isInBounds;
	}

	@Override
	public void updateVertical(HitTestInfo output) {
		final boolean isInBounds = output.dataSeriesIndex >= 0;
		output.isWithinDataBounds = isInBounds;
		output.isHit = isInBounds;
	}
}
