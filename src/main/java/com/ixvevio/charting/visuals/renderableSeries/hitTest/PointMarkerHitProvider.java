/*
 * Decides whether a touch hits the point marker of the point already chosen in hitTestInfo. In 2D
 * mode a hit is a touch inside a box around that point's pixel coordinates. In vertical mode a hit
 * simply means being within data bounds. Without a point marker, neither method changes
 * hitTestInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

public class PointMarkerHitProvider extends HitProviderBase<XyRenderPassData> {

	public PointMarkerHitProvider() {
		super(XyRenderPassData.class);
	}

	@Override
	public void update2D(HitTestInfo hitTestInfo) {
		final IPointMarker pm = renderableSeries.getPointMarker();

		if (pm != null) {
			// pointSeriesIndex must already hold a valid index from an earlier nearest-point
			// search.
			final int pointIndex = hitTestInfo.pointSeriesIndex;

			final float pmWidth = pm.getWidth();
			final float pmHeight = pm.getHeight();

			final float x = currentRenderPassData.xCoords.get(pointIndex);
			final float y = currentRenderPassData.yCoords.get(pointIndex);

			hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
			// The box reaches the full marker width and height on each side, so a width of 10 at x
			// 100 spans 90 to 110.
			hitTestInfo.isHit = PointUtil.isInBounds(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y, x - pmWidth, y - pmHeight, x + pmWidth, y + pmHeight);
		}
	}

	@Override
	public void updateVertical(HitTestInfo hitTestInfo) {
		final IPointMarker pm = renderableSeries.getPointMarker();

		if (pm != null) {
			boolean withinDataBounds = HitTestCalculator.isWithinDataBounds(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
			hitTestInfo.isWithinDataBounds = withinDataBounds;
			// Vertical mode ignores marker size entirely.
			hitTestInfo.isHit = withinDataBounds;
		}
	}
}
