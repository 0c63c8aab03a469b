package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/**
 * Computes an axis's major and minor tick values.
 */
public interface ITickProvider extends IAxisProviderBase {
    /**
     * Recomputes the ticks from the axis's current state.
     */
    void update();

    AxisTicks getTicks();
}
