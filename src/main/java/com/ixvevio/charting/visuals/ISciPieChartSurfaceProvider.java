/*
 * Pie counterpart of the surface provider: one getter returning the owning pie surface.
 */
package com.ixvevio.charting.visuals;

/**
 * An element that knows the pie surface it is attached to; null while detached.
 */
public interface ISciPieChartSurfaceProvider {
    ISciPieChartSurface getParentSurface();
}
