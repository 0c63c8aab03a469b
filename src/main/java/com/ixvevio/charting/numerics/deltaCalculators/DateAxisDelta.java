package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * A concrete implementation of {@link IAxisDelta} for date axis. Contains the minor and major delta.
 */
public class DateAxisDelta implements IAxisDelta<Long> {
  /**
   * Both deltas are in the same tick units that getTicks returns.
   */
  private Long minorDelta;
  private Long majorDelta;

  /**
   * Creates a new instance of {@link DateAxisDelta} given the minor and major deltas provided.
   * @param minorDelta the minor delta as a long number
   * @param majorDelta the major delta as a long number
   */
  public DateAxisDelta(final Long minorDelta, final Long majorDelta) {
    this.minorDelta = minorDelta;
    this.majorDelta = majorDelta;
  }

  @Override
  public Long getMajorDelta() {
    return majorDelta;
  }

  @Override
  public void setMajorDelta(final Long majorDelta) {
    this.majorDelta = majorDelta;
  }

  @Override
  public Long getMinorDelta() {
    return minorDelta;
  }

  @Override
  public void setMinorDelta(final Long minorDelta) {
    this.minorDelta = minorDelta;
  }

  @Override
  public void setMinorMajorDelta(Long minorDelta, Long majorDelta) {
    this.minorDelta = minorDelta;
    this.majorDelta = majorDelta;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    DateAxisDelta that = (DateAxisDelta) o;

    // Compares by value. Both deltas must be non-null, since each is dereferenced.
    return majorDelta.equals(that.majorDelta) && minorDelta.equals(that.minorDelta);
  }

  @Override
  public int hashCode() {
    // Combines the fields consistently with equals.
    int result = minorDelta.hashCode();
    result = 31 * result + majorDelta.hashCode();
    return result;
  }
}
