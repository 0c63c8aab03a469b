package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.axes.CategoryAxisParams;

public final class CoordinateCalculatorFactory {
  public static ICoordinateCalculator create(final AxisParams axisParams) {
    // XOR: an unflipped X axis or a flipped Y axis puts min at the offset pixel; the other two
    // cases put max there.
    if (axisParams.isXAxis ^ axisParams.flipCoordinates) {
      return new FlippedDoubleCoordinateCalculator(axisParams.viewportDimension, axisParams.visibleRangeMin, axisParams.visibleRangeMax, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    } else {
      return new DoubleCoordinateCalculator(axisParams.viewportDimension, axisParams.visibleRangeMin, axisParams.visibleRangeMax, axisParams.isXAxis, axisParams.isHorizontalAxis, axisParams.flipCoordinates, axisParams.offset);
    }
  }

  public static ICoordinateCalculator createCategoryCalculator(final CategoryAxisParams axisParams) {
    // The data point offset is folded into the coordinate offset, so every category coordinate
    // shifts by it.
    return new CategoryCoordinateCalculator(axisParams.dataPointWidth, axisParams.viewportDimension, axisParams.visibleRangeMin, axisParams.visibleRangeMax, axisParams.isHorizontalAxis, axisParams.xValuesCount, axisParams.offset + axisParams.dataPointOffset);
  }
}
