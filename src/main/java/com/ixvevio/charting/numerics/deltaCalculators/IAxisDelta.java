package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * The interface for deltas used by axis calculator strategies.
 *
 * @param <T> the type of the delta values
 */
public interface IAxisDelta<T extends Comparable<T>> {

  /**
   * @return the major delta
   */
  T getMajorDelta();

  /**
   * @param majorDelta the value to set for the major delta
   */
  void setMajorDelta(T majorDelta);

  /**
   * @return the minor delta
   */
  T getMinorDelta();

  /**
   * @param minorDelta value for the minor delta
   */
  void setMinorDelta(T minorDelta);

  /**
   * Sets both deltas in one call, minor first, then major.
   */
  void setMinorMajorDelta(T minor, T major);
}
