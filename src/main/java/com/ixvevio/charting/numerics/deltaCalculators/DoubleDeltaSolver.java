/*
 * Picks a round major step for a double range, always 1, 2, 5 or 10 times a power of ten. It
 * widens the range outward to multiples of that step. The constructor only stores inputs and
 * creates empty holders. computeDelta must run before getDelta or visibleRange hold results, and
 * it writes into those same objects.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;

class DoubleDeltaSolver {
  protected final int intervalCount;
  protected final int minorsPerMajor;

  protected final double minValue;
  protected final double maxValue;

  protected final DoubleRange visibleRange;
  protected final DoubleAxisDelta delta;

  DoubleDeltaSolver(final double minValue, final double maxValue, final int minorsPerMajor, final int desiredTicks) {
    Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
    this.minValue = minValue;
    this.maxValue = maxValue;

    visibleRange = new DoubleRange();
    delta = new DoubleAxisDelta();

    this.minorsPerMajor = minorsPerMajor;
    // Ticks outnumber intervals by one; the floor of 1 keeps desiredTicks of 0 or 1 from dividing
    // by zero.
    intervalCount = Math.max(desiredTicks - 1, 1);
  }

  public final DoubleAxisDelta getDelta() {
    return delta;
  }

  public void computeDelta() {
    double valueRange = maxValue - minValue;

    // For 0 to 87 with 6 ticks: 87 rounds to 100, 100/5 = 20, and 20 stays 20. niceMin is then 0
    // and niceMax is ceil(4.35)*20 = 100.
    double desiredStep = roundToNiceStep(roundToNiceStep(valueRange, false) / intervalCount, true);

    double niceMin = Math.floor(minValue / desiredStep) * desiredStep;
    double niceMax = Math.ceil(maxValue / desiredStep) * desiredStep;

    // With a step of 20 and minorsPerMajor 4 the minor delta is 5.
    delta.setMinorMajorDelta(desiredStep / minorsPerMajor, desiredStep);
    visibleRange.setMinMaxDouble(niceMin, niceMax);
  }

  protected final double roundToNiceStep(final double value, final boolean rndhigh) {
    // A zero or negative value uses exponent 0, so a zero range yields a step of 1.
    double basePowerOf10 = value > 0 ? Math.floor(Math.log10(value)) : 0;
    double v2 = value / Math.pow(10, basePowerOf10);
    v2 = DoubleUtil.roundOff(v2, 1, true);
    // we now have a number that is a nicely rounded figure between 1-10. Round up or down?
    double retMult = Double.NaN;
    if (rndhigh) {
      // Cut points 1.5, 3 and 7 send 2.1 to 2, 3.2 to 5 and 7.5 to 10.
      retMult = v2 < 1.5 ? 1d : v2 < 3 ? 2d : v2 < 7 ? 5d : 10d;
    } else {
      // Takes the smallest of 1, 2, 5 and 10 not below the mantissa, so 2.1 gives 5.
      retMult = v2 <= 1 ? 1d : v2 <= 2 ? 2d : v2 <= 5 ? 5d : 10d;
    }
    return retMult * Math.pow(10, basePowerOf10);
  }
}
