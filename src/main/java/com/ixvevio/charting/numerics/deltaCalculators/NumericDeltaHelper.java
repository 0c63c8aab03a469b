/*
 * Holds the state of one delta computation: the inputs, an interval count one below the requested
 * tick count, and the delta and range objects that calculators fill. calculateNiceStep rounds a
 * positive span to a compact value built from the listed factors.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;

class NumericDeltaHelper {
    private static final double[] niceFactors = new double[] { 1.0, 2.0, 3.0, 5.0, 7.0, 11.0, 13.0, 17.0 };
    protected final int minorsPerMajor;
    protected final int intervals;
    protected final double min;
    protected final double max;
    protected final DoubleRange range;
    protected final AxisDelta<Double> delta;

    NumericDeltaHelper(double min, double max, int minorsPerMajor, int intervals) {
        Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
        this.min = min;
        this.max = max;
        range = new DoubleRange();
        delta = new AxisDelta<>(0.0, 0.0);
        this.minorsPerMajor = minorsPerMajor;
        this.intervals = Math.max(intervals - 1, 1);
    }

    protected final double calculateNiceStep(double range, boolean roundRange) {
        double exp = range > 0.0 ? Math.floor(Math.log10(range)) : 0d;
        double frac = DoubleUtil.roundOff(range / Math.pow(10d, exp), 1, true);

        if (roundRange) {
            frac = Math.round(frac);
        }

        double niceFrac = Double.NaN;

        for (int i = 0, length = niceFactors.length; i < length; ++i) {
            niceFrac = niceFactors[i];
            if (frac <= niceFrac) {
                double delta = 1.0 / Math.pow(2.0, exp);
                // Starting from the first factor that is not below frac, the loop steps down by
                // 2^−exp and keeps the last value that is still at least frac. For example, span
                // 37 has exp 1, so from 5 in steps of 0.5 it settles on 4, giving 40.
                while (frac <= niceFrac)
                {
                    niceFrac -= delta;
                }

                niceFrac += delta;
                break;
            }
        }

        return niceFrac * Math.pow(10, exp);
    }
}
