package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * The base calculator interface for calculating axis Delta
 */
public interface IDeltaCalculator<T extends Comparable<T>> {
  /**
   * @param min  The minimum value
   * @param max  The maximum value
   * @param minorsPerMajor  The minor/major ratio for the deltas, e.g. 2 means for every major tick there will be 2 minor ticks
   * @param desiredTicks   the approximate number of ticks
   * @return  a new {@link IAxisDelta} for the calculator
   */
  IAxisDelta<T> getDeltaFromRange(final Comparable min, final Comparable max, final int minorsPerMajor, final int desiredTicks);
}
