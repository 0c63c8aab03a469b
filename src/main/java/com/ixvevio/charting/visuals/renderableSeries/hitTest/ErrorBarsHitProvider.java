/*
 * Hit-tests error bar series by checking whether the touch point lies in the rectangle covered by
 * one error bar. The bar is the one at the point index already stored in the HitTestInfo. The
 * bar's thickness comes from the touch radius and the data point width. Its length runs between
 * the low and high coordinates, or up to the touch point itself on the side the error mode leaves
 * out. A vertical hit test only checks data bounds and X tolerance.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class ErrorBarsHitProvider extends HitProviderBase<ErrorBarsRenderPassData> {

    public ErrorBarsHitProvider(){
        super(ErrorBarsRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final PointF point = hitTestInfo.hitTestPoint;
        final float hx = point.x;
        final float hy = point.y;

        // pointSeriesIndex must already be set and must be valid for the coordinate lists; it is
        // read here and not searched for.
        final int index = hitTestInfo.pointSeriesIndex;

        final float x = this.currentRenderPassData.xCoords.get(index);
        final float y = this.currentRenderPassData.yCoords.get(index);

        final float yHigh = this.currentRenderPassData.highCoords.get(index);
        final float yLow = this.currentRenderPassData.lowCoords.get(index);

        // The larger of touch radius and point width is used. For example, radius 10 and point
        // width 30 give 30, so the half-width is 15 on each side of the bar.
        final float hitTestRadius = Math.max(hitTestInfo.hitTestRadius, this.currentRenderPassData.dataPointWidthPx);
        final float barWidthHalf = hitTestRadius / 2;

        final boolean isHorizontal = this.currentRenderPassData.errorDirection == ErrorDirection.Horizontal;
        // In High mode the low end becomes the touch coordinate along the bar, and in Low mode the
        // high end does. That end then does not limit the point.
        final float finalYLow = this.currentRenderPassData.errorMode == ErrorMode.High ? (isHorizontal ? hx : hy):yLow;
        final float finalYHigh = this.currentRenderPassData.errorMode == ErrorMode.Low ? (isHorizontal ? hx : hy):yHigh;

        // Horizontal bars run along X from low to high; vertical bars run along Y, and the high
        // coordinate is passed as the top.
        final boolean isHit = isHorizontal
                ? PointUtil.isInBounds(hx, hy, finalYLow, y-barWidthHalf, finalYHigh, y+barWidthHalf)
                : PointUtil.isInBounds(hx, hy, x-barWidthHalf, finalYHigh, x+barWidthHalf, finalYLow);

        hitTestInfo.isHit = isHit;
        // This flag comes from the X tolerance with the same half-width, not from the data bounds
        // check used in updateVertical.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXTolerance(hitTestInfo, this.currentRenderPassData, barWidthHalf);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, this.renderableSeries, this.currentRenderPassData);
        hitTestInfo.isHit  = HitTestCalculator.isWithinXTolerance(hitTestInfo, this.currentRenderPassData, this.currentRenderPassData.dataPointWidthPx / 2);
    }
}
