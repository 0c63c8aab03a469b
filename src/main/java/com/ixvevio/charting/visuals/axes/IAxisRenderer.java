/*
 * Declares an axis renderer that is measured, reports its desired size, is laid out into a clip
 * rectangle with an asset manager, and draws.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;

public interface IAxisRenderer extends IDrawable, IAxisRendererCore, IAxisLayoutChangeListener {
    void measure();
    int getDesiredWidth();
    int getDesiredHeight();

    void onLayout(IAssetManager2D assetManager2d, Rect clipRect);
}
