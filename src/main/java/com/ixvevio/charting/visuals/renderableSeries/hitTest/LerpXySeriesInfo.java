/*
 * Refines the XY series info from XySeriesInfo so that, when interpolation is requested, the
 * reported point lies on the drawn line at the hit X rather than at the nearest data point. A
 * SegmentFinder locates the screen segment around the hit. The Y there is taken from the segment
 * start for digital lines, or computed by HitTestCalculator.interpolate otherwise. The resulting
 * screen coordinate is stored in xyCoordinate, swapped for vertical charts, then mapped back to
 * data values through the axis coordinate calculators and the data series math.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class LerpXySeriesInfo extends XySeriesInfo<XyRenderableSeriesBase>
{
    /**
     * Created once and reused by each update call instead of being allocated per hit test.
     */
    private final HitTestCalculator.SegmentFinder segmentSearch;

    public LerpXySeriesInfo(XyRenderableSeriesBase renderableSeries)
    {
        super(renderableSeries);

        segmentSearch = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean interpolate)
    {
        super.update(hitTestInfo, interpolate);

        // The base class has already filled in the nearest-point values. Interpolation only
        // overwrites them.
        if(!interpolate) return;

        final IDataSeries dataSeries = (IXyDataSeriesValues) renderableSeries.getDataSeries();
        final LineRenderPassData currentRenderPassData = Guard.as(renderableSeries.getCurrentRenderPassData(), LineRenderPassData.class);

        // Any missing input leaves the base result untouched.
        if(hitTestInfo.isEmpty() || currentRenderPassData == null || dataSeries == null) return;

        final boolean isDigitalLine = currentRenderPassData.isDigitalLine;

        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final FloatValues xPointValues = currentRenderPassData.xCoords;
        final FloatValues yPointValues = currentRenderPassData.yCoords;

        final int pointIndex = hitTestInfo.pointSeriesIndex;

        final boolean segmentFound = segmentSearch.updateSegment( xPointValues, yPointValues, pointIndex, hitX, hitY, currentRenderPassData.closeGaps);

        // When no segment is found, the nearest-point values from the base class stay.
        if (!segmentFound)
            return;

        final float interpolatedX = hitX;
        final float interpolatedY;
        // A digital line steps, so the Y of the segment start applies across the whole segment.
        if(isDigitalLine)
        {
            interpolatedY = segmentSearch.segmentStart.y;
        }
        else
        {
            interpolatedY = HitTestCalculator.interpolate(interpolatedX, segmentSearch.segmentStart.x, segmentSearch.segmentStart.y, segmentSearch.segmentEnd.x, segmentSearch.segmentEnd.y);
        }

        final float xCoord, yCoord;
        // Vertical charts swap the screen axes, so the stored coordinate swaps the pair.
        if (currentRenderPassData.isVerticalChart())
        {
            xCoord = interpolatedY;
            yCoord = interpolatedX;
        }
        else
        {
            xCoord = interpolatedX;
            yCoord = interpolatedY;
        }
        xyCoordinate.set(xCoord, yCoord);

        final ICoordinateCalculator xCoordinateCalculator = currentRenderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = currentRenderPassData.getYCoordinateCalculator();
        // Conversion uses the unswapped values, each through its own axis calculator.
        final double xValue = xCoordinateCalculator.getDataValue(interpolatedX);
        final double yValue = yCoordinateCalculator.getDataValue(interpolatedY);
        this.xValue = dataSeries.getXMath().fromDouble(xValue);
        this.yValue = dataSeries.getYMath().fromDouble(yValue);
    }
}
