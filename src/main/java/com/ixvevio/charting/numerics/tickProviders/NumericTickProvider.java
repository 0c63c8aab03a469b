/*
 * Generates linear numeric ticks over the visible range, using the range and deltas that the base
 * validation stored. Both major and minor ticks are placed by TickGenerator with the major delta
 * as their alignment step.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;

public class NumericTickProvider extends NumericTickProviderBase {

    public NumericTickProvider() {
        this(new NumericDeltaCalculator());
    }

    public NumericTickProvider(NumericDeltaCalculator deltaCalculator) {
        super(deltaCalculator);
    }

    @Override
    protected void updateTicks(DoubleValues minorStorage, DoubleValues majorStorage) {
        double min = currentVisibleRangeMin;
        double max = currentVisibleRangeMax;
        double majorDelta = currentMajorDelta;

        // Major ticks use the major delta as both the step and the alignment; minor ticks use the
        // minor delta as the step but stay aligned to the major delta.
        TickGenerator.addTicksInRange(majorStorage, min, max, majorDelta, majorDelta);
        TickGenerator.addTicksInRange(minorStorage, currentVisibleRangeMin, currentVisibleRangeMax, currentMinorDelta, currentMajorDelta);
    }
}
