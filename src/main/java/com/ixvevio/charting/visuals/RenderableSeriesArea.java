/*
 * A frame-based container that holds a chart's series. A parent assigns its area through
 * layoutArea, which stores the bounds and, only when they change, posts requestLayoutRunnable. The
 * width and height getters report those stored bounds.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.core.utility.Dispatcher;

public class RenderableSeriesArea extends FrameViewContainer implements IRenderableSeriesArea {

	private final Rect layoutRect = new Rect();
	private final Runnable requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

	public RenderableSeriesArea(Context context) {
		super(context);
	}

	public RenderableSeriesArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RenderableSeriesArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void layoutArea(int left, int top, int right, int bottom) {
		final Rect layoutRect;
		// When all four edges match the stored values, nothing is posted, so repeated identical
		// calls cost one comparison.
		if ((layoutRect = this.layoutRect).left != left ||
			layoutRect.top != top ||
			layoutRect.right != right ||
			layoutRect.bottom != bottom) {

			layoutRect.set(left, top, right, bottom);
			((FrameLayout) this).post(requestLayoutRunnable);
		}
	}

	@Override
	public final Rect getLayoutRect() {
		// The stored Rect itself is returned, so a caller that mutates it alters the bounds used
		// in later comparisons.
		return layoutRect;
	}

	@Override
	public final int getLayoutWidth() {
		return layoutRect.width();
	}

	@Override
	public final int getLayoutHeight() {
		return layoutRect.height();
	}
}
