/*
 * Decides whether a hit point touches a line series. update2D finds the screen segment around the
 * hit with a reused SegmentFinder and compares the hit's distance to it with the hit radius. A
 * digital line is tested as two segments: a horizontal step, then a vertical rise. updateVertical
 * counts any point within the series' data bounds as a hit. If no segment is found, update2D
 * returns without setting isHit or isWithinDataBounds.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class LineHitProvider extends HitProviderBase<LineRenderPassData>
{
    private final HitTestCalculator.SegmentFinder segmentSearch;

    public LineHitProvider()
    {
        super(LineRenderPassData.class);

        segmentSearch = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final LineRenderPassData currentRenderPassData = super.currentRenderPassData;

        final FloatValues xPointValues = currentRenderPassData.xCoords;
        final FloatValues yPointValues = currentRenderPassData.yCoords;

        final int pointIndex = hitTestInfo.pointSeriesIndex;

        final boolean segmentFound = segmentSearch.updateSegment(xPointValues, yPointValues, pointIndex, hitX, hitY, currentRenderPassData.closeGaps);

        // Returning here leaves the HitTestInfo fields as they were before this call.
        if (!segmentFound) return;

        final float x0 = segmentSearch.segmentStart.x;
        final float y0 = segmentSearch.segmentStart.y;

        final float x1 = segmentSearch.segmentEnd.x;
        final float y1 = segmentSearch.segmentEnd.y;

        // Unlike the impulse hit test, the stroke thickness is not added to the tolerance, and the
        // comparisons below are strict.
        final float hitTolerance = hitTestInfo.hitTestRadius;

        if (super.currentRenderPassData.isDigitalLine)
        {
            // a digital line is a horizontal step followed by a vertical one
            float xa = x0;
            float ya = y0;
            float xb = x1;
            float yb = y0;

            float xc = x1;
            float yc = y0;
            float xd = x1;
            float yd = y1;

            final float distanceToFirstSegment = PointUtil.distanceFromLineSegment(hitX, hitY, xa, ya, xb, yb);
            final float distanceToSecondSegment = PointUtil.distanceFromLineSegment(hitX, hitY, xc, yc, xd, yd);

            // Example: start (0, 0) and end (10, 20) give the segments (0,0)-(10,0) and
            // (10,0)-(10,20). A hit at (5, 3) is 3 px from the first, which is a hit with radius
            // 5.
            hitTestInfo.isHit = distanceToFirstSegment < hitTolerance || distanceToSecondSegment < hitTolerance;
        }
        else
        {
            final float distanceToSegment = PointUtil.distanceFromLineSegment(hitX, hitY, x0, y0, x1, y1);
            hitTestInfo.isHit = distanceToSegment < hitTolerance;
        }

        // Data bounds are only computed when a segment was found.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, super.renderableSeries, super.currentRenderPassData);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final boolean isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, super.renderableSeries, super.currentRenderPassData);

        hitTestInfo.isHit = isWithinDataBounds;
        hitTestInfo.isWithinDataBounds = isWithinDataBounds;
    }
}
