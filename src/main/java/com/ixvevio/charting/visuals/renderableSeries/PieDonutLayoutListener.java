/*
 * Turns any change of an object or float property into a layout invalidation of the pie or donut
 * series. The old and new values are not compared here.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

final class PieDonutLayoutListener
        implements
        SmartProperty.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {

    /**
     * Fixed when the listener is created; one listener serves a single series.
     */
    private final PieDonutRenderableSeriesBase pieDonut;

    public PieDonutLayoutListener(PieDonutRenderableSeriesBase pieDonut) {
        this.pieDonut = pieDonut;
    }

    @Override
    public void onPropertyChanged(float currentValue, float newValue) {
        this.pieDonut.invalidateLayout();
    }

    @Override
    public void onPropertyChanged(Object currentValue, Object newValue) {
        this.pieDonut.invalidateLayout();
    }
}
