package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;

import java.util.ArrayList;

public class PieHitProvider extends PieChartHitProviderBase<PieRenderPassData> {

	public PieHitProvider() {
		super(PieRenderPassData.class);
	}

	@Override
	public void update(PieHitTestInfo hitTestInfo, float hitTestX, float hitTestY) {
		final float centerX = currentRenderPassData.center.x;
		final float centerY = currentRenderPassData.center.y;

		final float dx = hitTestX - centerX;
		// Screen y grows downward, so dy is flipped to make "above centre" positive for atan2.
		final float dy = centerY - hitTestY;
		final float distance = (float) Math.sqrt(dx * dx + dy * dy);

		final float hitTestAngle = computeClockwiseAngle(dx, dy);

		final ArrayList<PieSegmentRenderPassData> segments = currentRenderPassData.segments;

		// Only points strictly inside outerRadius can hit a segment.
		if (distance < currentRenderPassData.outerRadius) {
			final int segmentsCount = currentRenderPassData.segmentsCount();
			for (int i = 0; i < segmentsCount; i++) {
				final PieSegmentRenderPassData segment = segments.get(i);

				final float startAngle = segment.startAngle;
				final float angle = segment.segmentAngle;

				// The angle is measured from the segment start modulo 360, so a segment that
				// sweeps past 360 degrees is hit on both sides of it. Both ends are inclusive, so
				// a point exactly on a border matches the earlier segment in list order.
				if (((hitTestAngle - startAngle) % 360 + 360) % 360 <= angle) {

					hitTestInfo.set(hitTestX, hitTestY, i);
					hitTestInfo.isHit = true;

					break;
				}
			}
		}
	}
}
