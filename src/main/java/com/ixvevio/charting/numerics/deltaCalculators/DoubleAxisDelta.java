package com.ixvevio.charting.numerics.deltaCalculators;

public class DoubleAxisDelta implements IAxisDelta<Double> {
  private Double minorDelta;
  private Double majorDelta;

  /**
   * min and max are the minor and major deltas respectively.
   */
  public DoubleAxisDelta(final Double min, final Double max) {
    this.minorDelta = min;
    this.majorDelta = max;
  }

  /**
   * Leaves both deltas null until set, and equals and hashCode need them set.
   */
  public DoubleAxisDelta() {
  }

  @Override
  public Double getMajorDelta() {
    return majorDelta;
  }

  @Override
  public void setMajorDelta(final Double majorDelta) {
    this.majorDelta = majorDelta;
  }

  @Override
  public Double getMinorDelta() {
    return minorDelta;
  }

  @Override
  public void setMinorDelta(final Double minorDelta) {
    this.minorDelta = minorDelta;
  }

  @Override
  public void setMinorMajorDelta(Double minorDelta, Double majorDelta) {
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

    DoubleAxisDelta that = (DoubleAxisDelta) o;

    return majorDelta.equals(that.majorDelta) && minorDelta.equals(that.minorDelta);
  }

  @Override
  public int hashCode() {
    int result = minorDelta.hashCode();
    result = 31 * result + majorDelta.hashCode();
    return result;
  }
}
