/*
 * A single hook, update, receives the 2D asset manager and the current RenderPassState as its
 * inputs.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * An element that prepares itself for drawing in each render pass, before anything is drawn.
 */
public interface IUpdatable {
    void update(IAssetManager2D assetManager, RenderPassState renderPassState);
}
