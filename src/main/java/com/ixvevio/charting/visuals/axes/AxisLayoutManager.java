/*
 * Places an axis and its title inside the axis layout rect. attachTo picks a strategy from the
 * title placement, using the axis alignment or orientation for Auto and Inside. measure records
 * the axis thickness and any extra room the title needs on one side. onLayout grows the layout
 * rect by that room, splits it into axis and title rects, and passes them to the two renderers.
 * attachTo must come before measure and onLayout, because the strategy is unset before it.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.IAssetManager2D;

final class AxisLayoutManager implements IAxisLayoutManager {

	/**
	 * measureAxis writes the thickness across the axis and the extra room the title takes on each
	 * side. arrangeRects cuts the axis and title rects out of the given layout rect.
	 */
	interface AxisLayoutStrategy {
		void measureAxis(int visibleSize, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState output);

		void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
						  Rect titleRect, Rect layoutRect);
	}

	/**
	 * The title sits left of the axis, so its desired width becomes extra left room. Example:
	 * layout rect 100..160, axis width 60, title width 20. The expanded rect is 80..160, the axis
	 * gets 100..160 at the right and the title gets 80..100, both filling the height.
	 */
	final static AxisLayoutStrategy leftStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer titleRenderer, AxisLayoutState output) {
			output.axisSize = visibleSize;
			output.additionalLeftSize = titleRenderer.getDesiredWidth();
			output.additionalRightSize = 0;
			output.additionalBottomSize = 0;
			output.additionalTopSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
								 Rect titleRect, Rect layoutRect) {
			final int fillAxis = Gravity.FILL_VERTICAL | Gravity.RIGHT;

			Gravity.apply(fillAxis, axisWidth, axisHeight, layoutRect, axisRect);

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, titleWidth, titleHeight, layoutRect, titleRect);
		}
	};

	final static AxisLayoutStrategy rightStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer titleRenderer, AxisLayoutState output) {
			output.axisSize = visibleSize;
			output.additionalRightSize = titleRenderer.getDesiredWidth();
			output.additionalLeftSize = 0;
			output.additionalBottomSize = 0;
			output.additionalTopSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight,
								 Rect axisRect, Rect titleRect, Rect layoutRect) {
			final int fillAxis = Gravity.FILL_VERTICAL | Gravity.LEFT;

			Gravity.apply(fillAxis, axisWidth, axisHeight, layoutRect, axisRect);

			Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, titleWidth, titleHeight, layoutRect, titleRect);
		}
	};

	/**
	 * The title sits above the axis, so its desired height becomes extra top room. The axis is
	 * pinned to the bottom and the title to the top, both filling the width.
	 */
	final static AxisLayoutStrategy topStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer titleRenderer, AxisLayoutState output) {
			output.axisSize = visibleSize;
			output.additionalTopSize = titleRenderer.getDesiredHeight();
			output.additionalBottomSize = 0;
			output.additionalRightSize = 0;
			output.additionalLeftSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
								 Rect titleRect, Rect layoutRect) {
			final int fillAxis = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;

			Gravity.apply(fillAxis, axisWidth, axisHeight, layoutRect, axisRect);

			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.TOP, titleWidth, titleHeight, layoutRect, titleRect);
		}
	};

	final static AxisLayoutStrategy bottomStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState output) {
			output.axisSize = visibleSize;
			output.additionalBottomSize = axisTitleRenderer.getDesiredHeight();
			output.additionalTopSize = 0;
			output.additionalRightSize = 0;
			output.additionalLeftSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
								 Rect titleRect, Rect layoutRect) {
			final int fillAxis = Gravity.FILL_HORIZONTAL | Gravity.TOP;

			Gravity.apply(fillAxis, axisWidth, axisHeight, layoutRect, axisRect);

			Gravity.apply(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, titleWidth, titleHeight, layoutRect, titleRect);
		}
	};

	/**
	 * The title is drawn over the axis area and takes no extra room. The thickness is the larger
	 * of the two heights, e.g. axis 30 and title 40 give 40, and both rects equal the whole layout
	 * rect.
	 */
	final static AxisLayoutStrategy horizontalInsideStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer titleRenderer, AxisLayoutState output) {
			output.axisSize = Math.max(visibleSize, titleRenderer.getDesiredHeight());
			output.additionalRightSize = 0;
			output.additionalLeftSize = 0;
			output.additionalBottomSize = 0;
			output.additionalTopSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
								 Rect titleRect, Rect layoutRect) {
			axisRect.set(layoutRect);
			titleRect.set(layoutRect);
		}
	};

	/**
	 * Same as the horizontal inside case, but the width is compared because the thickness of a
	 * vertical axis runs horizontally.
	 */
	final static AxisLayoutStrategy verticalInsideStrategy = new AxisLayoutStrategy() {
		@Override
		public void measureAxis(int visibleSize, IAxisTitleRenderer titleRenderer, AxisLayoutState output) {
			output.axisSize = Math.max(visibleSize, titleRenderer.getDesiredWidth());
			output.additionalRightSize = 0;
			output.additionalLeftSize = 0;
			output.additionalBottomSize = 0;
			output.additionalTopSize = 0;
		}

		@Override
		public void arrangeRects(int axisWidth, int axisHeight, int titleWidth, int titleHeight, Rect axisRect,
								 Rect titleRect, Rect layoutRect) {
			axisRect.set(layoutRect);
			titleRect.set(layoutRect);
		}
	};

	private boolean attached;
	private IAxis axis;
	private AxisLayoutStrategy layoutStrategy;

	private final Rect expandedLayoutRect = new Rect();
	private final Rect axisRect = new Rect();
	private final Rect titleRect = new Rect();

	@Override
	public void attachTo(@NonNull IServiceContainer services) {
		axis = services.getService(IAxis.class);
		attached = true;

		selectLayoutStrategy(axis);
	}

	@Override
	public void detach() {
		attached = false;
		axis = null;
		layoutStrategy = null;
	}

	/**
	 * Auto placement follows the axis alignment, and Inside chooses by axis orientation. A
	 * placement that matches no case leaves the strategy unchanged.
	 */
	private void selectLayoutStrategy(IAxis axis) {
		final AxisTitlePlacement placement = axis.getAxisTitlePlacement();
		switch (placement) {
			case Left:
				layoutStrategy = leftStrategy;
				break;
			case Top:
				layoutStrategy = topStrategy;
				break;
			case Right:
				layoutStrategy = rightStrategy;
				break;
			case Inside:
				selectInsideStrategy(axis);
				break;
			case Auto:
				selectAlignedStrategy(axis);
				break;
			case Bottom:
				layoutStrategy = bottomStrategy;
				break;
		}
	}

	private void selectInsideStrategy(IAxis axis) {
		if (axis.isHorizontalAxis()) {
			layoutStrategy = horizontalInsideStrategy;
		} else {
			layoutStrategy = verticalInsideStrategy;
		}
	}

	private void selectAlignedStrategy(IAxis axis) {
		final AxisAlignment alignment = axis.getAxisAlignment();
		switch (alignment) {
			case Left:
				layoutStrategy = leftStrategy;
				break;
			case Top:
				layoutStrategy = topStrategy;
				break;
			case Right:
				layoutStrategy = rightStrategy;
				break;
			case Bottom:
				layoutStrategy = bottomStrategy;
				break;
			// With both placement and alignment set to Auto, an X axis gets its title at the
			// bottom and any other axis gets it on the right.
			case Auto:
				if (axis.isXAxis()) {
					layoutStrategy = bottomStrategy;
				} else {
					layoutStrategy = rightStrategy;
				}
				break;
		}
	}

	@Override
	public final boolean isAttached() {
		return attached;
	}

	@Override
	public void onAxisLayoutChanged() {
		// While detached the axis is null, so the strategy is reselected only when attached.
		if (attached) {
			selectLayoutStrategy(axis);
		}
	}

	@Override
	public void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState output) {
		// Both renderers are measured before their desired sizes are read. The renderer's height
		// is taken for a horizontal axis and its width for a vertical one.
		axisRenderer.measure();
		axisTitleRenderer.measure();

		final int desiredSize = axis.isHorizontalAxis() ? axisRenderer.getDesiredHeight() :
				axisRenderer.getDesiredWidth();

		layoutStrategy.measureAxis(desiredSize, axisTitleRenderer, output);
	}

	@Override
	public void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer) {
		final Rect axisLayoutRect = axis.getLayoutRect();
		final AxisLayoutState layoutState = axis.getAxisLayoutState();

		// The layout rect covers only the axis. Growing it by the extra sizes from the axis's
		// layout state gives room that also holds the title, e.g. left 100 with 20 extra left
		// gives left 80.
		expandedLayoutRect.set(axisLayoutRect);

		expandedLayoutRect.left -= layoutState.additionalLeftSize;
		expandedLayoutRect.top -= layoutState.additionalTopSize;
		expandedLayoutRect.right += layoutState.additionalRightSize;
		expandedLayoutRect.bottom += layoutState.additionalBottomSize;

		final int axisRendererWidth;
		final int axisRendererHeight;

		// Along the axis the renderer takes the full layout length. Across it, the renderer takes
		// its own desired thickness.
		if (axis.isHorizontalAxis()) {
			axisRendererWidth = axisLayoutRect.width();
			axisRendererHeight = axisRenderer.getDesiredHeight();
		} else {
			axisRendererWidth = axisRenderer.getDesiredWidth();
			axisRendererHeight = axisLayoutRect.height();
		}

		final int axisTitleRendererWidth = axisTitleRenderer.getDesiredWidth();
		final int axisTitleRendererHeight = axisTitleRenderer.getDesiredHeight();

		layoutStrategy.arrangeRects(axisRendererWidth, axisRendererHeight, axisTitleRendererWidth,
				axisTitleRendererHeight, axisRect, titleRect, expandedLayoutRect);

		// axisRect and titleRect are fields reused on every pass, so the renderers receive the
		// same Rect instances each time.
		axisRenderer.onLayout(assetManager, axisRect);
		axisTitleRenderer.onLayout(assetManager, titleRect);
	}
}
