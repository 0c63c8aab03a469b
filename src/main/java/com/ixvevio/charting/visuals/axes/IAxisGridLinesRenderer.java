/*
 * Joins the draw contract with the renderer core and adds a layout step sized to the viewport.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Grid lines renderer of an axis, laid out over the whole viewport.
 */
public interface IAxisGridLinesRenderer extends IAxisGridLinesDrawable, IAxisRendererCore {
    void onLayout(IAssetManager2D assetManager, int width, int height);
}
