/*
 * Holds a mutable pair of tick spacings, minor and major, for any comparable type, with value
 * equality over both.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * A minor and a major delta of one value type.
 */
public class AxisDelta<T extends Comparable<T>> implements IAxisDelta<T> {
  private T minorDelta;
  private T majorDelta;

  /**
   * The first argument becomes the minor delta and the second the major delta, whatever their
   * parameter names.
   */
  public AxisDelta(final T min, final T max) {
    this.minorDelta = min;
    this.majorDelta = max;
  }

  /**
   * Leaves both deltas null; equals and hashCode dereference both, so both must be set before
   * those are called.
   */
  public AxisDelta() {
  }

  @Override
  public T getMajorDelta() {
    return majorDelta;
  }

  @Override
  public void setMajorDelta(final T majorDelta) {
    this.majorDelta = majorDelta;
  }

  @Override
  public T getMinorDelta() {
    return minorDelta;
  }

  @Override
  public void setMinorDelta(final T minorDelta) {
    this.minorDelta = minorDelta;
  }

  @Override
  public void setMinorMajorDelta(T minorDelta, T majorDelta) {
    this.minorDelta = minorDelta;
    this.majorDelta = majorDelta;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means an instance of a subclass never equals a plain AxisDelta.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    AxisDelta<?> that = (AxisDelta<?>) o;

    return majorDelta.equals(that.majorDelta) && minorDelta.equals(that.minorDelta);
  }

  @Override
  public int hashCode() {
    // Combines the minor then the major hash with the usual 31 multiplier, matching the fields
    // equals compares.
    int result = minorDelta.hashCode();
    result = 31 * result + majorDelta.hashCode();
    return result;
  }
}
