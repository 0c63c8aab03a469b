/*
 * Adapter that answers every property change, float or object, by invalidating the single pie
 * surface given at construction, ignoring the old and new values.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

public final class InvalidateSciPieChartSurfaceListener implements SmartProperty.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener {
    private final ISciPieChartSurface pieChartSurface;

    public InvalidateSciPieChartSurfaceListener(ISciPieChartSurface pieChartSurface) {
        this.pieChartSurface = pieChartSurface;
    }

    /**
     * Both overloads do the same thing, so one instance can be registered on float properties and
     * on object properties alike.
     */
    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        pieChartSurface.invalidateElement();
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        pieChartSurface.invalidateElement();
    }
}
