package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;

class TickGenerator {

    /**
     * Adds only major ticks when minorStep equals majorStep, and otherwise only minor ticks that
     * fall off the major grid. For example, start 0.5, end 3 and steps 1 and 2 give ticks 1 and 3.
     */
    public static void addTicksInRange(final DoubleValues minorTicks, final double start, final double end, final double minorStep, final double majorStep) {
        final boolean isMajor = minorStep == majorStep;
        // ticks are stepped from the first multiple of minorStep at or above start
        final double firstTick = DoubleUtil.isDivisibleBy(start, minorStep) ? start : DoubleUtil.roundUp(start, minorStep);
        double v = firstTick;

        // Each tick is computed as firstTick plus i steps rather than as a running sum, so
        // rounding error does not build up.
        for (int i = 0; v <= end; v = firstTick + ++i * minorStep) {
            // Stepped majors are multiples by construction; testing them would drop those whose
            // rounding error exceeds the tolerance (e.g. 1000000.2 in steps of 0.2).
            if (isMajor || !DoubleUtil.isDivisibleBy(v, majorStep)) {
                minorTicks.add(v);
            }
        }
    }
}
