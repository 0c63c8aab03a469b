/*
 * Cursor tooltip behavior that hit-tests series along a vertical slice through the pointer. It
 * reacts only to master events, and non-master events do not even record the point.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;

public class CursorTooltipBehavior<T extends CursorModifier> extends TooltipBehavior<T>{

	public CursorTooltipBehavior(Class<T> modifierType, int tooltipContainerLayoutResId) {
		super(modifierType, tooltipContainerLayoutResId);
	}
	
	@Override
	protected void updateHitTestInfo(HitTestInfo hitTestInfo, IRenderableSeries xSeries, float x, float y) {
		xSeries.verticalSliceHitTest(hitTestInfo, x, y);
	}
	
	@Override
	protected boolean isHitPointValid(HitTestInfo hitTestInfo) {
		// A result counts only if it is non-empty and either an actual hit or a point inside the
		// data bounds.
		return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
	}
	
	@Override
	public void onBeginUpdate(PointF point, boolean isMaster) {
		if (isMaster) {
			super.onBeginUpdate(point, isMaster);
		}
	}
	
	@Override
	public void onUpdate(PointF point, boolean isMaster) {
		if (isMaster) {
			super.onUpdate(point, isMaster);
		}
	}
	
	@Override
	public void onEndUpdate(PointF point, boolean isMaster) {
		if (isMaster) {
			super.onEndUpdate(point, isMaster);
			// Forgetting the point after the gesture ends keeps a later re-enable from replaying
			// it as a new begin update.
			this.resetLastUpdatePoint();
		}
	}
}
