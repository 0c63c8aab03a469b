package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/**
 * Converts an axis's ticks to pixel coordinates.
 */
public interface ITickCoordinatesProvider extends IAxisProviderBase {
    /**
     * Recomputes the coordinates from the current ticks and coordinate calculator.
     */
    void update();

    TickCoordinates getTickCoordinates();
}
