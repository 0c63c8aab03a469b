/*
 * Base for drawables that keep the width and height stored by a measure pass, and that dispose
 * themselves whenever the render surface changes.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IDrawable;

abstract class MeasuredDrawableBase extends DisposableBase implements IDrawable, IRenderSurfaceChangedListener {

    private int measuredWidth;
    private int measuredHeight;

    public final void setMeasuredDimensions(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    @Override
    public void onRenderSurfaceChanged() {
        // The stored measured size is left as it is; only dispose runs.
        dispose();
    }
}
