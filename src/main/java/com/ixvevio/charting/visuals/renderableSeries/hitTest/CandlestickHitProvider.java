/*
 * Hit-tests candlesticks as a body rectangle plus a wick line. In 2D mode a touch hits when it
 * lies inside the open-to-close body, which spans the data point width around the x coordinate. It
 * also hits when it lies within the hit radius of the high-to-low line. Vertical mode only checks
 * the x tolerance, using half the width.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class CandlestickHitProvider extends HitProviderBase<OhlcRenderPassData> {

    public CandlestickHitProvider() {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        final int dataSeriesIndex = hitTestInfo.pointSeriesIndex;
        final float xCoordinate = currentRenderPassData.xCoords.get(dataSeriesIndex);

        final float openCoordinate = currentRenderPassData.openCoords.get(dataSeriesIndex);
        final float closeCoordinate = currentRenderPassData.closeCoords.get(dataSeriesIndex);
        final float highCoordinate = currentRenderPassData.highCoords.get(dataSeriesIndex);
        final float lowCoordinate = currentRenderPassData.lowCoords.get(dataSeriesIndex);

        final float halfDataPointWidth = currentRenderPassData.dataPointWidthPx / 2;

        // For an x of 200 and a data point width of 10, the body spans 195 to 205.
        final float leftX = xCoordinate - halfDataPointWidth;
        final float rightX = xCoordinate + halfDataPointWidth;

        // The smaller of the open and close coordinates is passed first, so rising and falling
        // candles give the same bounds.
        if (openCoordinate < closeCoordinate) {
            hitTestInfo.isHit = PointUtil.isInBounds(hitX, hitY, leftX, openCoordinate, rightX, closeCoordinate);
        } else {
            hitTestInfo.isHit = PointUtil.isInBounds(hitX, hitY, leftX, closeCoordinate, rightX, openCoordinate);
        }

        final float highLowDistance = PointUtil.distanceFromLineSegment(hitX, hitY, xCoordinate, highCoordinate, xCoordinate, lowCoordinate);
        // The OR keeps a body hit even when the touch is away from the wick.
        hitTestInfo.isHit |= highLowDistance < hitTestInfo.hitTestRadius;

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXTolerance(hitTestInfo, currentRenderPassData, halfDataPointWidth);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = HitTestCalculator.isWithinXTolerance(hitTestInfo, currentRenderPassData, currentRenderPassData.dataPointWidthPx / 2);
    }
}
