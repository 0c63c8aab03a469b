/*
 * Hit-tests bubbles, using each point's z coordinate as its size in pixels. In 2D mode a touch is
 * a hit when it is closer to the bubble centre than that size. In vertical mode the hit is only
 * the x tolerance check, widened by the size.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class BubbleHitProvider extends HitProviderBase<BubbleRenderPassData> {

    public BubbleHitProvider() {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final int dataSeriesIndex = hitTestInfo.pointSeriesIndex;

        final float xCoordinate = currentRenderPassData.xCoords.get(dataSeriesIndex);
        final float yCoordinate = currentRenderPassData.yCoords.get(dataSeriesIndex);
        final float size = currentRenderPassData.zCoords.get(dataSeriesIndex);

        // The size acts as a radius: with a centre at (100, 100), a size of 20 and a touch at
        // (110, 110), the distance is about 14.1, so it is a hit.
        hitTestInfo.isHit = PointUtil.distance(hitX, hitY, xCoordinate, yCoordinate) < size;
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXTolerance(hitTestInfo, currentRenderPassData, size);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        final int dataSeriesIndex = hitTestInfo.pointSeriesIndex;
        final float size = currentRenderPassData.zCoords.get(dataSeriesIndex);

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = HitTestCalculator.isWithinXTolerance(hitTestInfo, currentRenderPassData, size);
    }
}
