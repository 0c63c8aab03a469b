/*
 * Adapts a pie chart surface to the property-change callback. Every notification calls
 * invalidateLayout on the surface given at construction, whichever property changed.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IPropertyChangeListener;

public final class InvalidateSciPieChartSurfaceLayoutListener implements IPropertyChangeListener {
    private final ISciPieChartSurface pieChartSurface;

    public InvalidateSciPieChartSurfaceLayoutListener(ISciPieChartSurface pieChartSurface) {
        this.pieChartSurface = pieChartSurface;
    }

    @Override
    public void onPropertyChanged() {
        pieChartSurface.invalidateLayout();
    }
}
