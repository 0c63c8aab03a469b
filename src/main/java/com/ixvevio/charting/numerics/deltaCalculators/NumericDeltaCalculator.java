/*
 * Picks a nice linear step and widens min and max outward to multiples of it, storing both on a
 * NumericDeltaHelper and returning its delta.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * Calculates the major/minor deltas of a numeric axis based on the range passed in
 */
public class NumericDeltaCalculator extends NumericDeltaCalculatorBase {
    @Override
    protected IAxisDelta<Double> calculateDeltaInternal(double min, double max, int minorsPerMajor, int maxIntervals) {
        final NumericDeltaHelper helper = new NumericDeltaHelper(min, max, minorsPerMajor, maxIntervals);
        final double range = helper.calculateNiceStep(helper.max - helper.min, false);
        // For example, 0..37 with 8 ticks: the range rounds to 40, 40 / 7 rounds to 6, and the
        // axis becomes 0..42 with a minor delta of 6 / minorsPerMajor.
        final double step = helper.calculateNiceStep(range / helper.intervals, true);
        final double niceMin = Math.floor(helper.min / step) * step;
        final double niceMax = Math.ceil(helper.max / step) * step;
        helper.delta.setMinorMajorDelta(step / helper.minorsPerMajor, step);
        helper.range.setMinMaxDouble(niceMin, niceMax);
        return helper.delta;
    }
}
