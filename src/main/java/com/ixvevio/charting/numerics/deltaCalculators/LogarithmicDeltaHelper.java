/*
 * Builds deltas for a logarithmic axis by snapping max up to a whole power of the base, measuring
 * the span in whole exponents, and picking a nice major step in exponent units. It writes the
 * result into the inherited delta and range.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;

class LogarithmicDeltaHelper extends NumericDeltaHelper {
    private final double logBase;

    LogarithmicDeltaHelper(double min, double max, double logarithmicBase, int minorsPerMajor, int intervals) {
        super(min, max, minorsPerMajor, intervals);
        logBase = logarithmicBase;
    }

    public void calculateLogDelta() {
        final double upper = DoubleUtil.log(max, logBase) > 0.0 ? Math.ceil(DoubleUtil.log(max, logBase)) : Math.floor(DoubleUtil.log(max, logBase));
        final double lower = Math.floor(DoubleUtil.log(Math.abs(min), logBase));
        final double rangeOrDeltaLog = Math.max(Math.abs(Math.signum(min) == -1.0 ? upper + lower : upper - lower), 1.0);
        final double rangeLog = calculateNiceStep(upper - lower, false);
        final double rangeOrDeltaNearestLog = calculateNiceStep(rangeLog / intervals, true);
        // The minor delta is in value units: a major step of 1 with base 10 and 9 minors per major
        // gives (10 − 1) / 9 = 1.
        final double actualDelta = (Math.pow(logBase, rangeOrDeltaNearestLog) - 1.0) / minorsPerMajor;
        delta.setMinorMajorDelta(actualDelta, rangeOrDeltaNearestLog);
        final double niceMax = Math.pow(logBase, upper);
        final double niceMin = niceMax / Math.pow(logBase, rangeOrDeltaLog);
        range.setMinMaxDouble(niceMin, niceMax);
    }
}
