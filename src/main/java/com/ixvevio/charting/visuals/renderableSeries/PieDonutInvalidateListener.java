/*
 * Forwards every property change notification to the owner series by calling invalidateLayout,
 * without checking which property changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IPropertyChangeListener;

final class PieDonutInvalidateListener implements IPropertyChangeListener {
    private final PieDonutRenderableSeriesBase owner;

    public PieDonutInvalidateListener(final PieDonutRenderableSeriesBase owner) {
        this.owner = owner;
    }

    @Override
    public void onPropertyChanged() {
        owner.invalidateLayout();
    }
}
