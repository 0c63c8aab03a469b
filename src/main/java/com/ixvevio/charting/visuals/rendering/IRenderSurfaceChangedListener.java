/*
 * One no-argument callback, onRenderSurfaceChanged, carrying no data about the new surface.
 */
package com.ixvevio.charting.visuals.rendering;

/**
 * Told when the chart's render surface is replaced, so that it can drop resources made for the old
 * one.
 */
public interface IRenderSurfaceChangedListener {
    void onRenderSurfaceChanged();
}
