/*
 * Generates ticks for a logarithmic axis by stepping in exponent space and converting back with
 * the axis's coordinate calculator. The major and minor deltas here are exponents and fractions of
 * a decade. attachTo must run before any update, because it stores the axis as
 * ILogarithmicNumericAxis, and shouldUpdateTicks copies that axis's base into the delta calculator
 * before the deltas are computed. Major ticks are found first; minor ticks are then spread
 * linearly between consecutive majors, including one interval below the first and one above the
 * last.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;

public class LogarithmicNumericTickProvider extends DeltaTickProvider<LogarithmicDeltaCalculator> {
    private ILogarithmicNumericAxis logarithmicAxis;
    /**
     * The same calculator given to the base, kept here with its concrete type so its base can be
     * set.
     */
    private final LogarithmicDeltaCalculator deltaCalculator;

    public LogarithmicNumericTickProvider() {
        this(new LogarithmicDeltaCalculator());
    }

    public LogarithmicNumericTickProvider(final LogarithmicDeltaCalculator deltaCalculator) {
        super(deltaCalculator);
        this.deltaCalculator = deltaCalculator;
    }

    @Override
    protected boolean shouldUpdateTicks() {
        // Runs before the deltas are computed, so the delta calculator works in the axis's
        // current base.
        deltaCalculator.setLogarithmicBase(logarithmicAxis.getLogarithmicBase());
        return super.shouldUpdateTicks();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // Fails unless the attached axis is an ILogarithmicNumericAxis, which the other overrides
        // depend on.
        this.logarithmicAxis = Guard.instanceOfAndNotNull(this.axis, ILogarithmicNumericAxis.class);
    }

    @Override
    protected void updateTicks(final DoubleValues minorStorage, final DoubleValues majorStorage) {
        final ILogarithmicCoordinateCalculator logarithmicCoordinateCalculator = (ILogarithmicCoordinateCalculator) ((IAxisCore) logarithmicAxis).getCurrentCoordinateCalculator();
        final double min = currentVisibleRangeMin;
        final double max = currentVisibleRangeMax;
        final double majorDelta = currentMajorDelta;
        final double minorDelta = currentMinorDelta;
        double minorValue;

        // The start value is converted to an exponent rounded to 10 decimals, which avoids floating
        // error in the divisibility tests, and raised to a multiple of the major delta below. It is
        // not raised to a power of the base first: that skipped the majors under that power, and a
        // range inside one decade got no ticks at all.
        minorValue = DoubleUtil.round(logarithmicCoordinateCalculator.toExponent(min), 10);
        if (!DoubleUtil.isDivisibleBy(minorValue, majorDelta))
            minorValue = DoubleUtil.roundUp(minorValue, majorDelta);
        final double firstExponent = minorValue;

        int count = 0;
        double major = logarithmicCoordinateCalculator.fromExponent(minorValue);
        // Each exponent is computed as the first exponent plus count times the delta, instead of
        // by repeated addition, so rounding error does not build up; with base 10, delta 1 and
        // range 1 to 1000, the majors are 1, 10, 100 and 1000.
        while (major <= max) {
            if (DoubleUtil.isDivisibleBy(minorValue, majorDelta)) {
                majorStorage.add(major);
            }
            minorValue = firstExponent + (++count) * majorDelta;
            major = logarithmicCoordinateCalculator.fromExponent(minorValue);
        }

        // The base raised to the major delta is the ratio between consecutive majors, for example
        // 10 for base 10 and delta 1.
        major = logarithmicCoordinateCalculator.fromExponent(majorDelta);
        count = majorStorage.size();
        if (count > 0) {
            // Runs count+1 times; when idx equals count, the value is one ratio above the last
            // major, so the interval above it also gets minors.
            for (int idx = count; idx >= 0; idx-- ) {
                final double value = idx < majorStorage.size() ? majorStorage.get(idx) : majorStorage.get(idx - 1) * major;
                // With value 100, ratio 10 and minor delta 1, minors start at 20 and step by 10 up
                // to 90, keeping only those inside the visible range.
                minorValue = (value / major) + ((value / major) * minorDelta);
                while (minorValue < value) {
                    if (minorValue >= min && minorValue <= max) {
                        minorStorage.add(minorValue);
                    }
                    minorValue += (value / major) * minorDelta;
                }
            }
        }
    }

    @Override
    protected int getMajorTickIndex(final double value) {
        final ILogarithmicCoordinateCalculator logarithmicCoordinateCalculator = (ILogarithmicCoordinateCalculator) ((IAxisCore) logarithmicAxis).getCurrentCoordinateCalculator();
        // The index is taken from the exponent, so consecutive majors on a log axis get
        // consecutive indices for even-first detection and culling.
        return super.getMajorTickIndex(logarithmicCoordinateCalculator.toExponent(value));
    }
}
