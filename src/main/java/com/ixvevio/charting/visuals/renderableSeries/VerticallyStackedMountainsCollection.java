/*
 * Stacked collection for mountains: both per-update hooks of the base collection are empty
 * overrides, so mountains rely only on the base stacking.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Stack of mountain series sharing one X set. Each mountain fills from the previous series' top to
 * its own.
 */
public class VerticallyStackedMountainsCollection extends VerticallyStackedSeriesCollection<StackedMountainRenderableSeries> {

	/**
	 * Final, so mountain subclasses cannot bring back per-X positions.
	 */
	@Override
	protected final void updateXValuesPositions(int[] xPointHasYValues) {
		// Mountains draw every X through their stacked coordinates, so no positions are kept.
	}

	/**
	 * Left overridable, unlike the positions hook, so a subclass may add its own update step.
	 */
	@Override
	protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
		// Mountains have no width to share between the stacked series.
	}
}
