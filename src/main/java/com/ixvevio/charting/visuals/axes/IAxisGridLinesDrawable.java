/*
 * Draw step only: the caller supplies the render context, the assets and the set of layers to
 * write into.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws grid lines and bands into the given layers of the series area.
 */
public interface IAxisGridLinesDrawable {
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers drawingLayers);
}
