/*
 * Adds spline-interpolated values to xy series info. After the base xy update, and only when
 * interpolation is requested, it finds the segment around the hit point and evaluates the curve at
 * the point's x. It stores that screen point and converts it to x and y data values through the
 * render pass's coordinate calculators and the data series' math. Each early return leaves the
 * values written by the base update.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineLineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class SplineXySeriesInfo extends XySeriesInfo<XyRenderableSeriesBase> {

    /**
     * The interpolator and segment finder are reused across calls and reloaded each time.
     */
    private final BezierCurveInterpolator interpolator = new BezierCurveInterpolator();
    private final HitTestCalculator.SegmentFinder segment = new HitTestCalculator.SegmentFinder();

    public SplineXySeriesInfo(XyRenderableSeriesBase renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(final HitTestInfo hitTestInfo, boolean interpolatePoint) {
        super.update(hitTestInfo, interpolatePoint);

        if (!interpolatePoint) {
            return;
        }

        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues) renderableSeries.getDataSeries();
        final SplineLineRenderPassData renderPassData = Guard.as(renderableSeries.getCurrentRenderPassData(), SplineLineRenderPassData.class);

        // An empty hit test, a null render pass or a null data series ends the update here.
        if (hitTestInfo.isEmpty() || renderPassData == null || dataSeries  == null) {
            return;
        }

        final PointF hitTestPoint = hitTestInfo.hitTestPoint;
        final float hitTestX = hitTestPoint.x;
        final float hitTestY = hitTestPoint.y;
        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final FloatValues xaCoords = renderPassData.xaCoords;
        final FloatValues yaCoords = renderPassData.yaCoords;
        final FloatValues xbCoords = renderPassData.xbCoords;
        final FloatValues ybCoords = renderPassData.ybCoords;

        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;
        if (!segment.updateSegment(xCoords, yCoords, pointSeriesIndex, hitTestX, hitTestY, false)) {
            return;
        }

        interpolator.start.set(segment.segmentStart);
        interpolator.end.set(segment.segmentEnd);
        final int index = segment.segmentIndex;
        // The per-segment arrays are read at segmentIndex, so they must be indexed like the x and
        // y coordinate arrays.
        interpolator.a.set(xaCoords.get(index), yaCoords.get(index));
        interpolator.b.set(xbCoords.get(index), ybCoords.get(index));

        float interpolatedY = interpolator.getY(hitTestX);
        // A NaN result leaves xyCoordinate and the data values unchanged.
        if (Float.isNaN(interpolatedY)) {
            return;
        }

        // Vertical charts store the pair swapped: hitTestX 120 and an interpolated y of 45 give
        // (45, 120).
        if (renderPassData.isVerticalChart()) {
            xyCoordinate.set(interpolatedY,hitTestX);
        } else {
            xyCoordinate.set(hitTestX, interpolatedY);
        }

        final ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();
        final double xAxisValue = xCalc.getDataValue(hitTestX);
        final double yAxisValue = yCalc.getDataValue(interpolatedY);

        // fromDouble converts the data-space doubles into the series' own X and Y value types
        // before they are stored.
        xValue = (Comparable<?>) dataSeries.getXMath().fromDouble(xAxisValue);
        yValue = (Comparable<?>) dataSeries.getYMath().fromDouble(yAxisValue);
    }
}
