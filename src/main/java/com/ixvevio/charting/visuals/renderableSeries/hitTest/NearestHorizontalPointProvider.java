/*
 * Fills the result through the base class's setNearestHorizontalPointResult using only hitX and
 * hitY, then records the hit radius, which that call does not receive.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class NearestHorizontalPointProvider extends NearestXPointProviderBase<XyRenderPassData>
{
    public NearestHorizontalPointProvider()
    {
        super(XyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo hitTestResultOut, float hitX, float hitY, float hitRadius)
    {
        setNearestHorizontalPointResult(hitTestResultOut, hitX, hitY);

        hitTestResultOut.hitTestRadius = hitRadius;
    }
}
