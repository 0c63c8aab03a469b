/*
 * One callback receiving the changed series core; the same interface serves both the visibility
 * and the selection registrations.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Told when a property of a renderable series changes (its visibility or its selection, by where the
 * listener is registered).
 */
public interface RenderableSeriesChangeListener {
    void onRenderableSeriesChanged(IRenderableSeriesCore renderableSeries);
}
