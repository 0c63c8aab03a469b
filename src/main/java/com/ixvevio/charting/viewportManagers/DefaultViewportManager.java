/*
 * Viewport manager for a 2D surface that leaves axes unchanged when asked to update them. Its
 * behaviour is the zoom-to-extents and auto-range logic it inherits.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxisCore;

public class DefaultViewportManager extends ViewportManagerBase2D<IIxveVioSurface> {

    public DefaultViewportManager() {
        super(IIxveVioSurface.class);
    }

    @Override
    protected void onUpdateYAxis(IAxisCore yAxis) {
        // Do nothing
    }

    @Override
    protected void onUpdateXAxis(IAxisCore xAxis) {
        // Do nothing
    }
}
