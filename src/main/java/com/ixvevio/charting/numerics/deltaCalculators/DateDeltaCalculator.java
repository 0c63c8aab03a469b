/*
 * Supplies one lazily created shared delta calculator that measures dates as tick counts by
 * converting each Comparable to a Date.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;

public final class DateDeltaCalculator extends DateDeltaCalculatorBase {
    private static DateDeltaCalculator singleton;

    public static DateDeltaCalculator instance() {
        return singleton == null ? singleton = new DateDeltaCalculator() : singleton;
    }

    private DateDeltaCalculator() {
    }

    @Override
    protected long getTicks(Comparable value) {
        // Date.getTime returns milliseconds since the epoch, so ticks here are milliseconds.
        return ComparableUtil.toDate(value).getTime();
    }
}
