/*
 * Hit-tests an impulse series by treating each point as a vertical segment that runs from its
 * screen coordinate to the zero-line coordinate. update2D measures the hit point's distance to
 * that segment and widens the tolerance by half the stroke thickness. updateVertical ignores
 * geometry and reports a hit whenever the point lies within the series' data bounds. Both methods
 * read the render pass data and series held by HitProviderBase.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class ImpulseHitProvider extends HitProviderBase<ImpulseRenderPassData>
{
    public ImpulseHitProvider()
    {
        super(ImpulseRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final FloatValues xPointValues = currentRenderPassData.xCoords;
        final FloatValues yPointValues = currentRenderPassData.yCoords;
        // pointSeriesIndex is used directly as an index into the screen coordinate arrays, so it
        // must refer to a point that exists in them.
        final int pointIndex = hitTestInfo.pointSeriesIndex;
        final float pointX = xPointValues.get(pointIndex);
        final float pointY = yPointValues.get(pointIndex);
        // the impulse is a vertical segment from the point down to the zero line
        final float x0 = pointX;
        final float y0 = pointY;
        final float x1 = x0;
        final float y1 = currentRenderPassData.zeroLineCoord;

        final float distanceToSegment = PointUtil.distanceFromLineSegment(hitX, hitY, x0, y0, x1, y1);
        // Tolerance example: a 4 px stroke with a 10 px hit radius gives 4 / 2 + 10 = 12, so a
        // touch up to 12 px from the segment counts. The comparison below is inclusive.
        final float seriesHitTestToleranceRadius = super.renderableSeries.getStrokeStyle().thickness / 2 + hitTestInfo.hitTestRadius;

        hitTestInfo.isHit = distanceToSegment <= seriesHitTestToleranceRadius;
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
