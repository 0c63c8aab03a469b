/*
 * Records one pie hit test: the touch point, the segment index and a hit flag. A segment index of
 * -1 marks the result as empty, and clear resets everything to that state.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

public class PieHitTestInfo implements IHitTestInfo {

	public final PointF hitTestPoint;
	private boolean empty;
	public boolean isHit;

	public int segmentIndex;

	public PieHitTestInfo() {
		hitTestPoint = new PointF();
	}

	public void set(float hitTestX, float hitTestY, int segmentIndex) {
		hitTestPoint.set(hitTestX, hitTestY);
		this.segmentIndex = segmentIndex;
		this.empty = segmentIndex == -1;
	}

	@Override
	public void clear() {
		this.empty = true;
		hitTestPoint.set(Float.NaN, Float.NaN);
		this.segmentIndex = -1;
		this.isHit = false;
	}

	@Override
	public boolean isEmpty() {
		return empty;
	}
}
