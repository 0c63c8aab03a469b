/*
 * Refines the band series info from BandSeriesInfo so that, when interpolation is requested, the
 * reported point follows both band lines at the exact hit X instead of snapping to a data point. A
 * separate SegmentFinder locates the screen segment around the hit for the Y line and for the Y1
 * line. The Y at that X is taken from the segment start for digital lines, or computed by
 * HitTestCalculator.interpolate otherwise. The screen results go into xyCoordinate and
 * xy1Coordinate, swapped for vertical charts, and are mapped back to data values through the axis
 * coordinate calculators and the data series math.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.BaseBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;

public class LerpBandSeriesInfo extends BandSeriesInfo
{
    /**
     * There is one finder per band line, because updateSegment is given each line's own Y
     * coordinates and either search can fail on its own.
     */
    private final HitTestCalculator.SegmentFinder xSegmentSearch;
    private final HitTestCalculator.SegmentFinder y1SegmentSearch;

    public LerpBandSeriesInfo(BaseBandRenderableSeries bandRenderableSeries)
    {
        super(bandRenderableSeries);

        xSegmentSearch = new HitTestCalculator.SegmentFinder();
        y1SegmentSearch = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean interpolate)
    {
        super.update(hitTestInfo, interpolate);

        // Without interpolation, the nearest-point result from the base class is kept as it is.
        if(!interpolate) return;

        final IDataSeries dataSeries = (IXyyDataSeriesValues) renderableSeries.getDataSeries();
        final BandRenderPassData currentRenderPassData = Guard.as(renderableSeries.getCurrentRenderPassData(), BandRenderPassData.class);

        // Stops on an empty hit result, or when the series has no band render pass data or no data
        // series, leaving the base values in place.
        if(hitTestInfo.isEmpty() || currentRenderPassData == null || dataSeries == null) return;

        final boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final FloatValues xPointValues = currentRenderPassData.xCoords;
        final FloatValues yPointValues = currentRenderPassData.yCoords;
        final FloatValues y1PointValues = currentRenderPassData.y1Coords;

        final int pointIndex = hitTestInfo.pointSeriesIndex;

        final boolean xSegmentFound = xSegmentSearch.updateSegment(xPointValues, yPointValues, pointIndex, hitX, hitY, currentRenderPassData.closeGaps);
        final boolean y1SegmentFound = y1SegmentSearch.updateSegment(xPointValues, y1PointValues, pointIndex, hitX, hitY, currentRenderPassData.closeGaps);

        // Both lines need a segment. If either search fails, none of the interpolated values are
        // written.
        if (!xSegmentFound || !y1SegmentFound)
            return;

        // Interpolation runs along hitX, so the reported X is the hit position itself rather than
        // the X of a data point.
        final float interpolatedX = hitX;
        final float interpolatedY;
        final float interpolatedY1;
        // A digital line holds its value until the next point, so the segment's start Y applies
        // across the segment. Otherwise the Y at hitX is computed from the segment's two end
        // points.
        if(isDigitalLine)
        {
            interpolatedY = xSegmentSearch.segmentStart.y;
            interpolatedY1 = y1SegmentSearch.segmentStart.y;
        }
        else
        {
            interpolatedY = HitTestCalculator.interpolate(interpolatedX, xSegmentSearch.segmentStart.x, xSegmentSearch.segmentStart.y, xSegmentSearch.segmentEnd.x, xSegmentSearch.segmentEnd.y);
            interpolatedY1 = HitTestCalculator.interpolate(interpolatedX, y1SegmentSearch.segmentStart.x, y1SegmentSearch.segmentStart.y, y1SegmentSearch.segmentEnd.x, y1SegmentSearch.segmentEnd.y);
        }

        final float xCoord, yCoord, x1Coord, y1Coord;
        // On a vertical chart the screen axes are swapped: hitX runs along screen Y and the band
        // values along screen X, so each stored pair is swapped.
        if (currentRenderPassData.isVerticalChart())
        {
            xCoord = interpolatedY;
            yCoord = interpolatedX;
            x1Coord = interpolatedY1;
            y1Coord = interpolatedX;
        }
        else
        {
            xCoord = interpolatedX;
            yCoord = interpolatedY;
            x1Coord = interpolatedX;
            y1Coord = interpolatedY1;
        }
        xyCoordinate.set(xCoord, yCoord);
        xy1Coordinate.set(x1Coord, y1Coord);

        // Data values are converted from interpolatedX, interpolatedY and interpolatedY1 rather
        // than from the swapped screen pairs, each through the calculator of its own axis.
        final ICoordinateCalculator xCoordinateCalculator = currentRenderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = currentRenderPassData.getYCoordinateCalculator();
        final double xValue = xCoordinateCalculator.getDataValue(interpolatedX);
        final double yValue = yCoordinateCalculator.getDataValue(interpolatedY);
        final double y1Value = yCoordinateCalculator.getDataValue(interpolatedY1);
        // fromDouble turns the doubles back into the series' own value types. Both Y and Y1 go
        // through the Y math.
        this.xValue = dataSeries.getXMath().fromDouble(xValue);
        this.yValue = dataSeries.getYMath().fromDouble(yValue);
        this.y1Value = dataSeries.getYMath().fromDouble(y1Value);
    }
}
