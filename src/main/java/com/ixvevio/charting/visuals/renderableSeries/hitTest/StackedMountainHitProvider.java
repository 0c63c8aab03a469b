/*
 * Hit testing for stacked mountains. The 2D test finds the line segment next to the candidate
 * point and checks whether the hit Y lies between that line and the previous series' Y, honouring
 * closeGaps and digital-line settings from the current render pass. The vertical test accepts any
 * X inside the series' range.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class StackedMountainHitProvider extends HitProviderBase<StackedMountainRenderPassData> {
    /**
     * It is kept for the provider's lifetime so that update2D allocates nothing, and each call
     * overwrites its state.
     */
    private final HitTestCalculator.SegmentFinder segmentFinder;

    public StackedMountainHitProvider() {
        super(StackedMountainRenderPassData.class);
        segmentFinder = new HitTestCalculator.SegmentFinder();
    }

    @Override
    public void update2D(HitTestInfo output) {
        int pointIndex = output.pointSeriesIndex;
        boolean closeGaps = currentRenderPassData.closeGaps;
        boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        FloatValues prevSeriesYCoords = currentRenderPassData.prevSeriesYCoords;
        float prevSeriesY = prevSeriesYCoords.get(pointIndex);

        HitTestCalculator.setMountainHit(output, currentRenderPassData, renderableSeries, closeGaps, isDigitalLine, prevSeriesY, segmentFinder);
    }

    @Override
    public void updateVertical(HitTestInfo output) {
        boolean isWithinDataBounds = HitTestCalculator.isWithinDataBounds(output.hitTestPoint, renderableSeries, currentRenderPassData);
        output.isWithinDataBounds = isWithinDataBounds;
        // In vertical mode a hit anywhere within the series' X span counts, whatever the Y.
        output.isHit = isWithinDataBounds;
    }
}
