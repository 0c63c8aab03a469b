/*
 * Adds spline-interpolated values to band series info. After the band base update, and only when
 * interpolation is asked for, it locates the segments around the hit point on the upper and lower
 * curves and evaluates both curves at the point's x. It stores the two screen points and converts
 * them back to data values through the render pass's coordinate calculators and the data series'
 * math. A missing input, an unfound segment or a NaN result ends the update early, leaving
 * whatever the base update wrote.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.BaseBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineBandRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class SplineBandSeriesInfo extends BandSeriesInfo {

    /**
     * Shared by both curves within one call and reused across calls.
     */
    private final BezierCurveInterpolator interpolator = new BezierCurveInterpolator();

    private final HitTestCalculator.SegmentFinder upperSegment = new HitTestCalculator.SegmentFinder();
    private final HitTestCalculator.SegmentFinder lowerSegment = new HitTestCalculator.SegmentFinder();

    public SplineBandSeriesInfo(BaseBandRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(final HitTestInfo hitTestInfo, boolean interpolatePoint) {
        super.update(hitTestInfo, interpolatePoint);

        if (!interpolatePoint) {
            return;
        }

        final IXyyDataSeriesValues dataSeries = (IXyyDataSeriesValues) renderableSeries.getDataSeries();
        final SplineBandRenderPassData renderPassData = Guard.as(renderableSeries.getCurrentRenderPassData(), SplineBandRenderPassData.class);

        // An empty hit test, a null render pass or a null data series leaves the base values in
        // place.
        if (hitTestInfo.isEmpty() || renderPassData == null || dataSeries  == null) {
            return;
        }

        final PointF hitTestPoint = hitTestInfo.hitTestPoint;
        final float hitTestX = hitTestPoint.x;
        final float hitTestY = hitTestPoint.y;
        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final FloatValues y1Coords = renderPassData.y1Coords;

        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        boolean isUpperSegmentFound = upperSegment.updateSegment(xCoords, yCoords, pointSeriesIndex, hitTestX, hitTestY, false);
        boolean isLowerSegmentFound = lowerSegment.updateSegment(xCoords, y1Coords, pointSeriesIndex, hitTestX, hitTestY, false);

        if (isUpperSegmentFound && isLowerSegmentFound) {
            interpolator.start.set(upperSegment.segmentStart);
            interpolator.end.set(upperSegment.segmentEnd);
            final int upperIndex = upperSegment.segmentIndex;
            interpolator.a.set(renderPassData.xaCoords.get(upperIndex), renderPassData.yaCoords.get(upperIndex));
            interpolator.b.set(renderPassData.xbCoords.get(upperIndex), renderPassData.ybCoords.get(upperIndex));
            float upperSeriesY = interpolator.getY(hitTestX);

            // A NaN upper value returns before the lower curve is evaluated, so neither coordinate
            // is written.
            if (Float.isNaN(upperSeriesY)) {
                return;
            }

            interpolator.start.set(lowerSegment.segmentStart);
            interpolator.end.set(lowerSegment.segmentEnd);
            final int lowerIndex = lowerSegment.segmentIndex;
            interpolator.a.set(renderPassData.xa1Coords.get(lowerIndex), renderPassData.ya1Coords.get(lowerIndex));
            interpolator.b.set(renderPassData.xb1Coords.get(lowerIndex), renderPassData.yb1Coords.get(lowerIndex));
            float lowerSeriesY = interpolator.getY(hitTestX);

            if (Float.isNaN(lowerSeriesY)) {
                return;
            }

            // Vertical charts swap the pair: with hitTestX 120 and upper y 45, xyCoordinate
            // becomes (45, 120) instead of (120, 45), and xy1Coordinate follows the same rule.
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(upperSeriesY, hitTestX);
                xy1Coordinate.set(lowerSeriesY, hitTestX);
            } else {
                xyCoordinate.set(hitTestX, upperSeriesY);
                xy1Coordinate.set(hitTestX, lowerSeriesY);
            }

            // Screen positions go back to data space: x through the x calculator, and both curve
            // values through the y calculator.
            final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
            final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();
            final double xAxisValue = xCalc.getDataValue(hitTestX);
            final double upperYAxisValue = yCalc.getDataValue(upperSeriesY);
            final double lowerYAxisValue = yCalc.getDataValue(lowerSeriesY);

            // fromDouble turns the doubles into the series' own X and Y types, and both curve
            // values go through the Y math because both came from the y calculator.
            xValue = (Comparable<?>) dataSeries.getXMath().fromDouble(xAxisValue);
            yValue = (Comparable<?>) dataSeries.getYMath().fromDouble(upperYAxisValue);
            y1Value = (Comparable<?>) dataSeries.getYMath().fromDouble(lowerYAxisValue);
        }
    }
}
