/*
 * Declares the same measure, desired-size, layout and draw contract as IAxisRenderer, here for the
 * axis title.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;

public interface IAxisTitleRenderer extends IDrawable, IAxisRendererCore, IAxisLayoutChangeListener {
    void measure();
    int getDesiredWidth();
    int getDesiredHeight();

    void onLayout(IAssetManager2D assetManager2d, Rect clipRect);
}
