package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * The interface for calculating axis Delta for Date axis type
 */
public interface IDateDeltaCalculator extends IDeltaCalculator {
  /**
   * @param min  The minimum value
   * @param max  The maximum value
   * @param minorsPerMajor  The minor/major ratio for the deltas, e.g. 2 means for every major tick there will be 2 minor ticks
   * @param desiredTicks   the approximate number of ticks
   * @return  a new {@link IAxisDelta} for the calculator
   */
  DateAxisDelta getDeltaFromRange(final Comparable min, final Comparable max, final int minorsPerMajor, final int desiredTicks);
}
