/*
 * Appends to ticks the values one majorDelta apart from an aligned start up to maxValue, filtered
 * by divisibility by minorDelta.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;

class TickFillHelper {
    public static void fillTicks(DoubleValues ticks, double minValue, double maxValue, double majorDelta, double minorDelta) {

        boolean areDeltasEqual = minorDelta == majorDelta;

        double tick = minValue;

        if (!DoubleUtil.isDivisibleBy(tick, majorDelta)) {
            tick = DoubleUtil.roundUp(tick, majorDelta);
        }

        double first = tick;

        // Recomputing each tick from first instead of summing keeps rounding error from
        // accumulating.
        for (int i = 0; tick <= maxValue; i++, tick = first + i * majorDelta) {
            // Equal deltas keep divisible ticks; unequal deltas keep only ticks not divisible by
            // minorDelta.
            if (DoubleUtil.isDivisibleBy(tick, minorDelta) == areDeltasEqual) {
                ticks.add(tick);
            }
        }
    }
}
