/*
 * Computes screen positions for labels: the midpoint between two points, and a shift of a point
 * either by an explicit offset or by a placement direction. Both distances are passed through the
 * transformer's from-dip conversion before being added to the point in place.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

final class PointPlacementHelper {

  /**
   * Averages each coordinate separately, so (0,0) and (4,10) give (2,5).
   */
  public static PointF getMidpoint(final float xValue1, final float yValue1, final float xValue2, final float yValue2) {
    return new PointF( (xValue1+xValue2)/2f, (yValue1+yValue2)/2f);
  }

  public static void offsetByPlacement(final PointF point, final IDisplayMetricsTransformer transformer,
                                       final PointF offset, final Placement placement, float placementOffsetDip) {
    final float xOffset;
    final float yOffset;
    // An explicit offset takes precedence, so placement and placementOffsetDip are ignored
    // whenever offset is non-null.
    if (offset != null) {
      xOffset = transformer.transformFromDeviceIndependentPixels(offset.x);
      yOffset = transformer.transformFromDeviceIndependentPixels(offset.y);
    } else {
      xOffset = 0;
      yOffset = 0;
      final float placementOffset = transformer.transformFromDeviceIndependentPixels(placementOffsetDip);
      float xValue = 0;
      float yValue = 0;

      // Top cases subtract from y and Bottom cases add to it, since screen y grows downward; a
      // placement with no case here leaves the point unmoved.
      switch (placement) {
        case TopLeft:
          xValue = -placementOffset;
          yValue = -placementOffset;
          break;
        case Top:
          yValue = -placementOffset;
          break;
        case TopRight:
          xValue = placementOffset;
          yValue = -placementOffset;
          break;
        case Left:
          xValue = -placementOffset;
          break;
        case Right:
          xValue = placementOffset;
          break;
        case BottomLeft:
          xValue = -placementOffset;
          yValue = placementOffset;
          break;
        case Bottom:
          yValue = placementOffset;
          break;
        case BottomRight:
          xValue = placementOffset;
          yValue = placementOffset;
          break;
      }

      point.x += xValue;
      point.y += yValue;
    }

    // When offset was null these are zero, so only the placement shift applies.
    point.x += xOffset;
    point.y += yOffset;
  }
}
