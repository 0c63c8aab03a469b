package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.LongRange;

class LongDeltaSolver {
  private final int intervalCount;
  private final int minorsPerMajor;

  private final long minValue;
  private final long maxValue;

  private LongRange visibleRange;
  private long niceStep;

  public LongDeltaSolver(final long min, final long max, final int minorsPerMajor, final int desiredTicks) {
    Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");

    minValue = min;
    maxValue = max;
    this.minorsPerMajor = minorsPerMajor;
    intervalCount = desiredTicks;
    // Computed eagerly, so getDelta is usable right after construction.
    computeDelta();
  }

  public final DateAxisDelta getDelta() {
    // Integer division truncates the minor delta, e.g. step 5 with 2 minors per major gives 2. A
    // new object is returned on each call.
    return new DateAxisDelta(niceStep / minorsPerMajor, niceStep);
  }

  private void computeDelta() {
    final int desiredIntervalCount = Math.max(intervalCount - 1, 1);
    final long rangeSpan = maxValue - minValue;
    final long rangeSpanPowerOf10 = roundToNiceStep(rangeSpan, false);
    final long rangeSpanStep = rangeSpanPowerOf10 / desiredIntervalCount;
    // Small spans can divide down to 0. Example: span 3 with 8 ticks gives 5 / 7 = 0. A step of 1
    // is used instead, which also keeps the divisions below from failing.
    niceStep = rangeSpanStep > 0 ? roundToNiceStep(rangeSpanStep, true) : 1;
    // Integer division truncates toward zero, so both ends move toward zero rather than outward as
    // in the double solver.
    final long niceMin = minValue / niceStep * niceStep;
    final long niceMax = maxValue / niceStep * niceStep;

    visibleRange = new LongRange(niceMin, niceMax);
  }

  /**
   * Rounds the supplied value to a nice step of 1, 2, 5 or 10 times a power of ten, rounding up or down depending on the boolean
   * flag supplied. e.g. value 319, roundUp=true gives 500
   * @param value The value to round
   * @param roundUp If true, rounds up. If False rounds down
   * @return The round figure
   */
  private final long roundToNiceStep(final double value, final boolean roundUp) {
    final double basePowerOf10 = value > 0 ? Math.floor(Math.log10(value)) : 0;
    double v2 = value / Math.pow(10, basePowerOf10);
    v2 = DoubleUtil.roundOff(v2, 1, true);
    // we now have a number that is a nicely rounded figure between 1-10. Round up or down?
    long retMult;
    if (roundUp) {
      retMult = v2 < 1.5 ? 1 : v2 < 3 ? 2 : v2 < 7 ? 5 : 10;
    } else {
      retMult = v2 <= 1 ? 1 : v2 <= 2 ? 2 : v2 <= 5 ? 5 : 10;
    }
    // The cast truncates the scaled result to a whole number.
    return (long) (retMult * Math.pow(10, basePowerOf10));
  }
}
