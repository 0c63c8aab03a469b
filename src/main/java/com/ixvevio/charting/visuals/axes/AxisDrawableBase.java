/*
 * Holds the measured width and height of an axis drawable, which callers store through
 * setMeasuredDimensions. It calls dispose whenever the render surface changes.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IDrawable;

abstract class AxisDrawableBase extends DisposableBase implements IRenderSurfaceChangedListener, IDrawable {

	private int measuredWidth, measuredHeight;

	public final void setMeasuredDimensions(int measuredWidth, int measuredHeight) {
		this.measuredWidth = measuredWidth;
		this.measuredHeight = measuredHeight;
	}

	public final int getMeasuredWidth() {
		return measuredWidth;
	}

	public final int getMeasuredHeight() {
		return measuredHeight;
	}

	@Override
	public void onRenderSurfaceChanged() {
		dispose();
	}
}
