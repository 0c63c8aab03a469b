/*
 * Hit-tests a mountain series. update2D passes the render pass data's gap, digital-line and
 * zero-line settings, plus a reused SegmentFinder, to HitTestCalculator.setMountainHit, which
 * fills in the result. updateVertical reports a hit for any point within the data bounds.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;

public class MountainHitProvider extends HitProviderBase<MountainRenderPassData>
{
    /**
     * Reused across calls and handed to setMountainHit rather than allocated per hit test.
     */
    private final HitTestCalculator.SegmentFinder segmentSearch;

    public MountainHitProvider()
    {
        super(MountainRenderPassData.class);

        segmentSearch = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final boolean closeGaps = currentRenderPassData.closeGaps;
        final boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        final float zeroLineCoord = currentRenderPassData.zeroLineCoord;

        HitTestCalculator.setMountainHit(hitTestInfo, currentRenderPassData, renderableSeries, closeGaps, isDigitalLine, zeroLineCoord, segmentSearch);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final boolean isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, super.renderableSeries, super.currentRenderPassData);

        hitTestInfo.isHit = isWithinDataBounds;
        hitTestInfo.isWithinDataBounds = isWithinDataBounds;
    }
}
