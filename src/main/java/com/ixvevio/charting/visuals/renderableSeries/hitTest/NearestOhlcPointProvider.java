/*
 * Locates the nearest OHLC bar by passing the bars' X coordinates and close coordinates to
 * HitTestCalculator.findNearestIndex, so the close stands for each bar's Y. The index is then
 * handed to setHitResult together with the hit point and radius.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

public class NearestOhlcPointProvider extends NearestXPointProviderBase<OhlcRenderPassData>
{
    public NearestOhlcPointProvider()
    {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo hitTestInfo, float hitX, float hitY, float hitRadius)
    {
        final int nearestXIndex =  HitTestCalculator.findNearestIndex(currentRenderPassData.xCoords, currentRenderPassData.closeCoords,
                currentRenderPassData.isCoordinatesSortedAscending(), hitX, hitY, hitRadius);

        HitTestCalculator.setHitResult(hitTestInfo, hitX, hitY, hitRadius, currentRenderPassData, nearestXIndex);
    }
}
