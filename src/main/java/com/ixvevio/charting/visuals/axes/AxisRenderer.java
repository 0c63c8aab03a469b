/*
 * Draws an axis's ticks and tick labels inside the rect it is given. On attach it builds a tick
 * component and a label component, plus an arranger that places them, chosen from the alignment
 * and whether the axis is a centre axis. measure adds up the sizes the components measure.
 * onLayout splits the rect between the components, and onDraw draws each through a region wrapper
 * set to its own rect. A layout change disposes the components and builds them again.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;
import android.view.Gravity;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

final class AxisRenderer extends AxisComponentBase implements IAxisRenderer {

	/**
	 * Set by the configure methods on attach or layout change, and null after releaseResources.
	 */
	private AxisTickLabelsRendererComponent tickLabelsRenderer;
	private AxisTicksRendererComponent ticksRenderer;
	private final Rect ticksRect = new Rect();
	private final Rect labelsRect = new Rect();
	private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();

	/**
	 * Always chosen together with the tick component, so ticks sit on the edge that both are named
	 * for.
	 */
	private ComponentArranger arranger;

	private int desiredWidth, desiredHeight;

	@Override
	protected void onAxisAttached(IAxis axis) {
		final AxisAlignment alignment = axis.getAxisAlignment();
		// A centre axis gets components matching its alignment. Any other axis gets the mirrored
		// side: Left gives right, Top gives bottom, Right gives left, Bottom gives top. With Auto,
		// an X axis gets top and others get left.
		if(axis.isCenterAxis()){
			switch (alignment) {
				case Left:
					configureLeftAxis();
					break;
				case Top:
					configureTopAxis();
					break;
				case Right:
					configureRightAxis();
					break;
				case Auto:
					if(axis.isXAxis()) {
						configureBottomAxis();
					} else {
						configureRightAxis();
					}
					break;
				case Bottom:
					configureBottomAxis();
					break;
			}
		}
		else {
			switch (alignment) {
				case Left:
					configureRightAxis();
					break;
				case Top:
					configureBottomAxis();
					break;
				case Right:
					configureLeftAxis();
					break;
				case Auto:
					if(axis.isXAxis()) {
						configureTopAxis();
					} else {
						configureLeftAxis();
					}
					break;
				case Bottom:
					configureTopAxis();
					break;
			}
		}

	}

	/**
	 * Horizontal labels with ticks: topArranger puts the ticks on the top edge of the rect and the
	 * labels under them.
	 */
	private void configureTopAxis() {
		tickLabelsRenderer = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
		ticksRenderer = new AxisTicksRendererComponent.TopAlignedAxisTicksRendererComponent();
		arranger = topArranger;
	}

	private void configureBottomAxis() {
		tickLabelsRenderer = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
		ticksRenderer = new AxisTicksRendererComponent.BottomAlignedAxisTicksRendererComponent();
		arranger = bottomArranger;
	}

	private void configureLeftAxis() {
		tickLabelsRenderer = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
		ticksRenderer = new AxisTicksRendererComponent.LeftAlignedAxisTicksRendererComponent();
		arranger = leftArranger;
	}

	private void configureRightAxis() {
		tickLabelsRenderer = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
		ticksRenderer = new AxisTicksRendererComponent.RightAlignedAxisTicksRendererComponent();
		arranger = rightArranger;
	}

	/**
	 * Disposes the old components before dropping them. Called from detach, dispose and
	 * onAxisLayoutChanged.
	 */
	@Override
	protected void releaseResources() {
		tryDispose(tickLabelsRenderer);
		tryDispose(ticksRenderer);

		tickLabelsRenderer = null;
		ticksRenderer = null;

		arranger = null;
	}

	@Override
	public void onAxisLayoutChanged() {
		// Rebuilding needs the axis, so nothing happens while detached. The old components are
		// released before new ones are created.
		if (isAttached()) {
			releaseResources();
			onAxisAttached(axis);
		}
	}

	@Override
	public void onRenderSurfaceChanged() {
		// Needs the components created on attach, since both are null before that and after
		// release.
		tickLabelsRenderer.onRenderSurfaceChanged();
		ticksRenderer.onRenderSurfaceChanged();
	}

	@Override
	public void measure() {
		tickLabelsRenderer.measure(axis);
		ticksRenderer.measure(axis);

		// Each dimension is the sum of both parts, e.g. labels 40 wide and ticks 8 wide give a
		// desired width of 48.
		desiredWidth = tickLabelsRenderer.getMeasuredWidth() + ticksRenderer.getMeasuredWidth();
		desiredHeight = tickLabelsRenderer.getMeasuredHeight() + ticksRenderer.getMeasuredHeight();
	}

	@Override
	public final int getDesiredWidth() {
		return desiredWidth;
	}

	@Override
	public final int getDesiredHeight() {
		return desiredHeight;
	}

	@Override
	public void onLayout(IAssetManager2D assetManager, Rect rect) {
		// The arranger fills both rects from the given one. Each component then arranges to the
		// size of its rect only, and the rects themselves are used again in onDraw.
		arranger.arrange(axis, tickLabelsRenderer, ticksRenderer, labelsRect, ticksRect, rect);

		ticksRenderer.arrange(ticksRect.width(), ticksRect.height(), axis);
		tickLabelsRenderer.arrange(labelsRect.width(), labelsRect.height(), axis);
	}

	@Override
	public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
		// Ticks are drawn first, then labels, each inside its own rect. Every begin is ended
		// before the next region starts.
		regionContext.onBeginDrawing(renderContext, ticksRect, false);
		ticksRenderer.onDraw(regionContext, assetManager);
		regionContext.onEndDrawing();

		regionContext.onBeginDrawing(renderContext, labelsRect, false);
		tickLabelsRenderer.onDraw(regionContext, assetManager);
		regionContext.onEndDrawing();
	}

	private interface ComponentArranger {
		void arrange(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer, AxisTicksRendererComponent ticksRenderer,
					 Rect labelsRect, Rect ticksRect, Rect outerRect);
	}

	/**
	 * Ticks take their measured width at the right edge and labels theirs at the left, both
	 * filling the height. For example, in a rect 0..48 with ticks 8 and labels 40, the ticks get
	 * 40..48 and the labels 0..40.
	 */
	private static final ComponentArranger rightArranger = new ComponentArranger() {
		@Override
		public void arrange(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer, AxisTicksRendererComponent ticksRenderer,
							Rect labelsRect, Rect ticksRect, Rect outerRect) {

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, ticksRenderer.getMeasuredWidth(),
					ticksRenderer.getMeasuredHeight(), outerRect, ticksRect);

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, labelsRenderer.getMeasuredWidth(),
					labelsRenderer.getMeasuredHeight(), outerRect, labelsRect);
		}
	};

	private static final ComponentArranger leftArranger = new ComponentArranger() {
		@Override
		public void arrange(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer, AxisTicksRendererComponent ticksRenderer,
							Rect labelsRect, Rect ticksRect, Rect outerRect) {

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, ticksRenderer.getMeasuredWidth(),
					ticksRenderer.getMeasuredHeight(), outerRect, ticksRect);

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, labelsRenderer.getMeasuredWidth(),
					labelsRenderer.getMeasuredHeight(), outerRect, labelsRect);
		}
	};

	/**
	 * Ticks take their measured height at the bottom edge and labels theirs at the top, both
	 * filling the width.
	 */
	private static final ComponentArranger bottomArranger = new ComponentArranger() {
		@Override
		public void arrange(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer, AxisTicksRendererComponent ticksRenderer,
							Rect labelsRect, Rect ticksRect, Rect outerRect) {

			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, ticksRenderer.getMeasuredWidth(),
					ticksRenderer.getMeasuredHeight(), outerRect, ticksRect);

			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.TOP, labelsRenderer.getMeasuredWidth(),
					labelsRenderer.getMeasuredHeight(), outerRect, labelsRect);
		}
	};

	private static final ComponentArranger topArranger = new ComponentArranger() {
		@Override
		public void arrange(IAxis axis, AxisTickLabelsRendererComponent labelsRenderer, AxisTicksRendererComponent ticksRenderer,
							Rect labelsRect, Rect ticksRect, Rect outerRect) {
			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.TOP, ticksRenderer.getMeasuredWidth(),
					ticksRenderer.getMeasuredHeight(), outerRect, ticksRect);

			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, labelsRenderer.getMeasuredWidth(),
					labelsRenderer.getMeasuredHeight(), outerRect, labelsRect);
		}
	};
}
