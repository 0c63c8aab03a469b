/*
 * Bundles a brush style and a pen style so one path colour can describe both fill and outline. It
 * holds no resources, so dispose does nothing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;

final class PathColorPair extends DisposableBase implements IPathColor {

	public final BrushStyle brushStyle;
	public final PenStyle penStyle;
	private final boolean transparent;

	public PathColorPair(final BrushStyle brushStyle, final PenStyle penStyle) {
		this.brushStyle = brushStyle;
		this.penStyle = penStyle;
		// Counts as transparent only when neither the brush nor the pen is visible.
		this.transparent = !brushStyle.isVisible() && !penStyle.isVisible();
	}

	@Override
	public int getColorCode() {
		return Color.TRANSPARENT;
	}

	@Override
	public boolean isTransparent() {
		return transparent;
	}

	@Override
	public void dispose() {
	}
}
