/*
 * One listener that can be registered on object, boolean, double and float smart properties of a
 * series. Each overload ignores the old and new values and calls invalidateElement on the series,
 * so a change of any watched property invalidates it.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;

final class RenderableSeriesInvalidateListener
        implements
        SmartProperty.IPropertyChangeListener,
        SmartPropertyBoolean.IPropertyChangeListener,
        SmartPropertyDouble.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {
    /**
     * Set only in the constructor. If it is null, nothing fails until the first property change
     * arrives.
     */
    private IRenderableSeries series;
    public RenderableSeriesInvalidateListener(IRenderableSeries series) {
        this.series = series;
    }
    public void onPropertyChanged(Object oldVal, Object newVal) {
        series.invalidateElement();
    }
    public void onPropertyChanged(boolean oldVal, boolean newVal) {
        series.invalidateElement();
    }
    public void onPropertyChanged(double oldVal, double newVal) {
        series.invalidateElement();
    }
    public void onPropertyChanged(float oldVal, float newVal) {
        series.invalidateElement();
    }
}
