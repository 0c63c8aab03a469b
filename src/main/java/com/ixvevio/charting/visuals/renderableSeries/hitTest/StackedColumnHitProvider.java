/*
 * Hit testing for stacked columns, both modes using the column pixel width from the current render
 * pass. The 2D test checks the point against the rectangle between the previous series' Y and this
 * series' Y at the same point. The vertical test checks only X.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;

public class StackedColumnHitProvider extends HitProviderBase<StackedColumnRenderPassData> {

    public StackedColumnHitProvider() {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo output) {
        int pointIndex = output.pointSeriesIndex;

        float columnPixelWidth = currentRenderPassData.columnPixelWidth;
        // The previous series' Y at this same position is the bottom edge of this column segment.
        float prevSeriesY = currentRenderPassData.prevSeriesYCoords.get(pointIndex);

        HitTestCalculator.setBarHit(output, currentRenderPassData, columnPixelWidth, prevSeriesY);
    }

    @Override
    public void updateVertical(HitTestInfo output) {
        PointF hitPoint = output.hitTestPoint;

        boolean isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitPoint, renderableSeries, currentRenderPassData);
        output.isWithinDataBounds = isWithinDataBounds;

        // Half the column width as tolerance makes isHit true only when the hit X falls within the
        // column, whatever the Y.
        float xTol = 0.5f * currentRenderPassData.columnPixelWidth;
        boolean within = HitTestCalculator.isWithinXTolerance(output, currentRenderPassData, xTol);
        output.isHit = within;
    }
}
