/*
 * Hit-tests a band drawn between two lines that share x coordinates: the upper line comes from
 * yCoords and the lower line from y1Coords. In 2D mode, each line's segment around the series
 * index is found. The band's y at the hit x is then worked out for both lines, and a touch whose y
 * lies between the two is a hit. Vertical mode uses only the data bounds check, for both flags.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class BandHitProvider extends HitProviderBase<BandRenderPassData> {

    private final HitTestCalculator.SegmentFinder upperSegment;
    private final HitTestCalculator.SegmentFinder lowerSegment;

    public BandHitProvider() {
        super(BandRenderPassData.class);

        upperSegment = new HitTestCalculator.SegmentFinder();
        lowerSegment = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final PointF hitTestPoint = hitTestInfo.hitTestPoint;

        final float hitX = hitTestPoint.x;
        final float hitY = hitTestPoint.y;

        final BandRenderPassData renderPassData = currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final FloatValues y1Coords = renderPassData.y1Coords;

        final int dataSeriesIndex = hitTestInfo.pointSeriesIndex;

        // Both finders use the same series index and closeGaps setting; if either finds no
        // segment, isHit and isWithinDataBounds are left unchanged.
        boolean hasUpperSegment = upperSegment.updateSegment(xCoords, yCoords, dataSeriesIndex, hitX, hitY, renderPassData.closeGaps);
        boolean hasLowerSegment = lowerSegment.updateSegment(xCoords, y1Coords, dataSeriesIndex, hitX, hitY, currentRenderPassData.closeGaps);

        if (hasUpperSegment && hasLowerSegment) {
            // On a digital, stepped line each segment stays at its start y until the next point,
            // so the two start y values bound the band.
            if (currentRenderPassData.isDigitalLine) {
                final float upperSegmentStartY = upperSegment.segmentStart.y;
                final float lowerSegmentStartY = lowerSegment.segmentStart.y;
                if (upperSegmentStartY < lowerSegmentStartY) {
                    hitTestInfo.isHit = hitY >= upperSegmentStartY && hitY <= lowerSegmentStartY;
                } else {
                    hitTestInfo.isHit = hitY >= lowerSegmentStartY && hitY <= upperSegmentStartY;
                }
            } else {
                // Linear interpolation at hitX along each segment; for example, a segment from (0,
                // 40) to (10, 60) gives 50 at hitX 5.
                final float upperSegmentYValue = HitTestCalculator.interpolate(hitX, upperSegment.segmentStart.x, upperSegment.segmentStart.y, upperSegment.segmentEnd.x, upperSegment.segmentEnd.y);
                final float lowerSegmentYValue = HitTestCalculator.interpolate(hitX, lowerSegment.segmentStart.x, lowerSegment.segmentStart.y, lowerSegment.segmentEnd.x, lowerSegment.segmentEnd.y);

                // The two lines may cross, so the smaller value is used as the lower bound; with
                // 40 and 100, a hitY of 70 is a hit either way round.
                if (upperSegmentYValue < lowerSegmentYValue) {
                    hitTestInfo.isHit = hitY >= upperSegmentYValue && hitY <= lowerSegmentYValue;
                } else {
                    hitTestInfo.isHit = hitY >= lowerSegmentYValue && hitY <= upperSegmentYValue;
                }
            }

            hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
    }
}
