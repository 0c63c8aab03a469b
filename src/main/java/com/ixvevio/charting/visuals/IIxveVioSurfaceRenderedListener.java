/*
 * Per-layer draw hook, so an implementation should branch on layer; one that draws unconditionally
 * would draw its content four times in every frame.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Called for each layer (0 to 3) of every frame the surface draws, with the render context, so
 * that the listener can draw its own content on that layer.
 */
public interface IIxveVioSurfaceRenderedListener {
    void onRendered(IIxveVioSurface surface, IRenderContext2D renderContext, IAssetManager2D assetManager, int layer);
}
