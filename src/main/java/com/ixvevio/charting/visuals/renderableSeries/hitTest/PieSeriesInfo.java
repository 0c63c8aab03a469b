/*
 * Carries tooltip data for the pie segment picked by a hit test. update(PieHitTestInfo) copies the
 * segment index and hit flag. It then looks up that segment in the series and copies its fill
 * color, title and value.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

public class PieSeriesInfo<T extends IPieRenderableSeries> implements IPieHitTestInfoUpdatable {
	public final T renderableSeries;
	public final PointF xyCoordinate = new PointF();

	public int segmentIndex;
	public int segmentColor;
	public String segmentTitle;
	public Comparable<?> segmentValue;

	public boolean isHit = false;

	public final boolean isVisible() {
		return renderableSeries.getIsVisible();
	}

	public PieSeriesInfo(T renderableSeries) {
		this.renderableSeries = renderableSeries;
	}

	public void update() {
		IPieSegment pieSegment = renderableSeries.getSegmentsCollection().get(segmentIndex);
		// If the lookup yields null, color, title and value keep their previous contents.
		if (pieSegment != null) {
			segmentColor = pieSegment.getFillStyle().getColor();
			segmentTitle = pieSegment.getTitle();
			segmentValue = pieSegment.getValue();
		}
	}

	@Override
	public void update(PieHitTestInfo hitTestInfo) {
		// The index is copied before update() runs, because that lookup reads segmentIndex.
		this.segmentIndex = hitTestInfo.segmentIndex;
		this.isHit = hitTestInfo.isHit;

		update();
	}

	@Override
	public final IPieRenderableSeries getRenderableSeries() {
		return renderableSeries;
	}

	@Override
	public void clear() {
		// segmentIndex is left unchanged by clear.
		xyCoordinate.set(Float.NaN, Float.NaN);
		segmentColor = 0;
		segmentTitle = null;
		segmentValue = null;
		isHit = false;
	}
}
