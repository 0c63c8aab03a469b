/*
 * Hit-tests column series against the column render pass data. A 2D test treats each column as a
 * bar of its pixel width that starts at the zero line. A vertical test checks data bounds, and
 * then checks whether the point lies within an X tolerance of the column.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;

public class ColumnHitProvider extends HitProviderBase<ColumnRenderPassData> {

    public ColumnHitProvider(){
        super(ColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        HitTestCalculator.setBarHit(hitTestInfo, this.currentRenderPassData, this.currentRenderPassData.columnPixelWidth, this.currentRenderPassData.zeroLineCoord);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, this.renderableSeries, this.currentRenderPassData);
        // The tolerance is half the column width, so a 10 px column gives a 5 px tolerance.
        hitTestInfo.isHit  = HitTestCalculator.isWithinXTolerance(hitTestInfo, this.currentRenderPassData, this.currentRenderPassData.columnPixelWidth / 2);
    }
}
