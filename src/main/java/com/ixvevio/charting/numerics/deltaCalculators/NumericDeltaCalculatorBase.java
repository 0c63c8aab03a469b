package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;

/**
 * NumericDeltaCalculatorBase. The base class for numeric delta calculators.
 * <p/>
 * Derived classes must only implement the {@link #calculateDeltaInternal(double, double, int, int)} method to compute deltas which will
 * work with linear axis types.
 */
public abstract class NumericDeltaCalculatorBase implements IDeltaCalculator {
  @Override
  public IAxisDelta getDeltaFromRange(final Comparable min, final Comparable max, final int minorsPerMajor, final int desiredTicks) {
    // Any numeric Comparable goes through one double path. Both bounds must pass
    // Guard.argumentIsRealNumber before the subclass sees them.
    final double numericScaleMin = ComparableUtil.toDouble(min);
    final double numericScaleMax = ComparableUtil.toDouble(max);

    Guard.argumentIsRealNumber(numericScaleMin);
    Guard.argumentIsRealNumber(numericScaleMax);

    return calculateDeltaInternal(numericScaleMin, numericScaleMax, minorsPerMajor, desiredTicks);
  }

  /**
   * Template method to compute the {@link IAxisDelta}
   * 
   * @param min  The minimum value
   * @param max  The maximum value
   * @param minorsPerMajor   the minor/major ratio
   * @param desiredTicks the desired number of ticks
   * @return the new {@link IAxisDelta}
   */
  protected abstract IAxisDelta<Double> calculateDeltaInternal(final double min, final double max, final int minorsPerMajor, final int desiredTicks);
}
