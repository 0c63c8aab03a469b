/*
 * Builds a coordinate calculator for one axis from its AxisParams and a visible range, in a
 * linear, category or logarithmic form. The linear and logarithmic methods use the XOR of isXAxis
 * and flipCoordinates to pick the flipped class. Each call returns a new calculator, and the
 * factory keeps no state.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

public final class CoordinateCalculatorFactory {
  public static ICoordinateCalculator create(final AxisParams axisParams, final double visibleRangeMin, final double visibleRangeMax) {
    // With isXAxis true and flipCoordinates false the XOR is true, so a flipped calculator is
    // used. With both true it is false, so the plain one is used. The flag itself is still passed
    // on.
    if (axisParams.isXAxis ^ axisParams.flipCoordinates) {
      return new FlippedDoubleCoordinateCalculator(axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    } else {
      return new DoubleCoordinateCalculator(axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    }
  }

  public static ICoordinateCalculator createCategoryCalculator(final AxisParams axisParams, final double visibleRangeMin, final double visibleRangeMax) {
    // Only orientation and offset reach the category calculator; isXAxis and flipCoordinates are
    // not consulted.
    return new CategoryCoordinateCalculator(axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, axisParams.isHorizontalAxis, axisParams.offset);
  }

  /**
   * logBase is passed through unchanged, with no check here.
   */
  public static ICoordinateCalculator createLogarithmicCalculator(final AxisParams axisParams, final double visibleRangeMin, final double visibleRangeMax, final double logBase) {
    // Same choice of direction as create, with pixels spaced evenly in exponent.
    if (axisParams.isXAxis ^ axisParams.flipCoordinates) {
      return new FlippedLogarithmicCoordinateCalculator(axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, logBase, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    } else {
      return new LogarithmicCoordinateCalculator(axisParams.viewportDimension, visibleRangeMin, visibleRangeMax, logBase, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    }
  }
}
