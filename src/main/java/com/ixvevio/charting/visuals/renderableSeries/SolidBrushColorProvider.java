/*
 * Creates solid brushes for palette colour codes through the asset manager and lets the base class
 * cache them per code. The given brush serves the default colour.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

final class SolidBrushColorProvider extends DynamicPathColorProviderBase {
	private final IAssetManager2D assetManager;

	public SolidBrushColorProvider(final IAssetManager2D assetManager, final IBrush2D brush) {
		super(brush);
		this.assetManager = assetManager;
	}

	@Override
	protected IPathColor createPathColor(int colorCode) {
		return assetManager.createBrush(new SolidBrushStyle(colorCode));
	}
}
