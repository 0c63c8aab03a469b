/*
 * Post-draw hook for pie surfaces that gets no render context or layer.
 */
package com.ixvevio.charting.visuals;

/**
 * Called after each draw of a pie chart surface.
 */
public interface ISciPieChartSurfaceRenderedListener {
    void onRendered(ISciPieChartSurface surface);
}
