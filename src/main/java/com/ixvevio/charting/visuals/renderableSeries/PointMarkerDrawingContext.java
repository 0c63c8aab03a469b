/*
 * Draws point markers by passing a batch of points to the point marker's onDraw, together with the
 * pen and brush styles taken from a PathColorPair, the asset manager and a fixed marker size.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

final class PointMarkerDrawingContext implements IDrawingContext {

	private final IPointMarker pointMarker;
	private final float markerSize;
	private final IAssetManager2D assetManager;

	PointMarkerDrawingContext(final IAssetManager2D assetManager,
							  final IPointMarker pointMarker,
							  final float markerSize) {
		this.assetManager = assetManager;
		this.pointMarker = pointMarker;
		this.markerSize = markerSize;
	}

	@Override
	public void draw(final IRenderContext2D renderContext2D, final IPathColor pathColor, final float[] points,
					 final int start, final int length) {
		// Path colours given to this context must be PathColorPair instances, such as those
		// PenBrushPairColorProvider creates; any other type throws ClassCastException.
		final PathColorPair pathColorPair = (PathColorPair) pathColor;
		pointMarker.onDraw(renderContext2D, assetManager, pathColorPair.penStyle, pathColorPair.brushStyle,
				markerSize, points, start, length);
	}
}
