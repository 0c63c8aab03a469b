/*
 * Builds grid line and band coordinates for one axis in onLayout, then draws them later through
 * three actions that onDraw queues. Layout and drawing share three float buffers, so onLayout must
 * run before the queued actions execute. A horizontal axis uses the builder for vertical lines
 * spanning the chart height. A vertical axis uses the builder for horizontal lines spanning the
 * width. Styles are read from the axis only when the actions run.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.Style;

final class AxisGridLinesRenderer extends AxisComponentBase implements IAxisGridLinesRenderer {

	/**
	 * Flat buffers with four floats per entry: the two corner points of a band rectangle, or the
	 * two end points (x1, y1, x2, y2) of a line.
	 */
	private final FloatValues bandValues = new FloatValues();
	private final FloatValues minorGridLineValues = new FloatValues();
	private final FloatValues majorGridLineValues = new FloatValues();

	@Override
	protected void onAxisAttached(IAxis axis) {
	}

	@Override
	public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager,
					   RenderOperationLayers drawingLayers) {
		// Nothing is drawn here. Each group goes to its own layer index, and the actions later
		// read whatever onLayout last stored.
		drawingLayers.get(0).enqueue(bandsAction);
		drawingLayers.get(1).enqueue(minorGridLinesAction);
		drawingLayers.get(2).enqueue(majorGridLinesAction);
	}

	private final Action2<IRenderContext2D, IAssetManager2D> bandsAction = new Action2<IRenderContext2D, IAssetManager2D>() {
		@Override
		public void execute(IRenderContext2D p1, IAssetManager2D p2) {
			draw(p1, p2);
		}

		public void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
			// The style is fetched at draw time rather than at layout, so a style change takes
			// effect without a new layout pass.
			BrushStyle axisBandsStyle = AxisGridLinesRenderer.this.axis.getAxisBandsStyle();
			if (hasVisibleItems(bandValues, axisBandsStyle)) {
				renderContext.fillRects(bandValues.getItemsArray(), 0, bandValues.size(), assetManager.createBrush(axisBandsStyle));
			}
		}
	};

	private final Action2<IRenderContext2D, IAssetManager2D> minorGridLinesAction = new Action2<IRenderContext2D, IAssetManager2D>() {
		@Override
		public void execute(IRenderContext2D p1, IAssetManager2D p2) {
			draw(p1, p2);
		}

		public void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
			PenStyle minorGridLineStyle = AxisGridLinesRenderer.this.axis.getMinorGridLineStyle();
			if (hasVisibleItems(minorGridLineValues, minorGridLineStyle)) {
				renderContext.drawLines(minorGridLineValues.getItemsArray(), 0, minorGridLineValues.size(), assetManager.createPen(minorGridLineStyle));
			}
		}
	};

	private final Action2<IRenderContext2D, IAssetManager2D> majorGridLinesAction = new Action2<IRenderContext2D, IAssetManager2D>() {
		@Override
		public void execute(IRenderContext2D p1, IAssetManager2D p2) {
			draw(p1, p2);
		}

		public void draw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
			PenStyle majorGridLineStyle = AxisGridLinesRenderer.this.axis.getMajorGridLineStyle();
			if (hasVisibleItems(majorGridLineValues, majorGridLineStyle)) {
				renderContext.drawLines(majorGridLineValues.getItemsArray(), 0, majorGridLineValues.size(), assetManager.createPen(majorGridLineStyle));
			}
		}
	};

	/**
	 * Drawing is skipped when the buffer is empty or the style is hidden. The style must not be
	 * null.
	 */
	private static boolean hasVisibleItems(FloatValues values, Style style) {
		return values.size() > 0 && style.isVisible();
	}

	@Override
	public void onLayout(IAssetManager2D assetManager, int width, int height) {
		// Bands are appended with add, so clearing first stops old bands from piling up. It also
		// leaves a buffer empty when its flag is off or it has no ticks.
		bandValues.clear();
		minorGridLineValues.clear();
		majorGridLineValues.clear();

		AxisTicks axisTicks = axis.getTickProvider().getTicks();
		TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();

		final boolean hasMajorTicks = tickCoordinates.getMajorTickCoordinates().size() > 0;
		final boolean hasMinorTicks = tickCoordinates.getMinorTickCoordinates().size() > 0;

		GridLineBuilder linesBuilder;
		int size;

		// The span is the chart extent across the axis: height for a horizontal axis, width for a
		// vertical one.
		if (axis.isHorizontalAxis()) {
			linesBuilder = verticalLinesBuilder;
			size = height;
		} else {
			linesBuilder = horizontalLinesBuilder;
			size = width;
		}

		// Each group needs its draw flag and at least one tick. Bands use only the major ticks.
		// buildBands reads the last tick, so it must not be given an empty list.
		if (axis.getDrawMajorBands() && hasMajorTicks) {
			linesBuilder.buildBands(bandValues, tickCoordinates.getMajorTickCoordinates(), size,
					axisTicks.isFirstMajorTickEven(), axis);
		}

		if (axis.getDrawMinorGridLines() && hasMinorTicks) {
			linesBuilder.buildGridLines(minorGridLineValues, tickCoordinates.getMinorTickCoordinates(), size);
		}

		if (axis.getDrawMajorGridLines() && hasMajorTicks) {
			linesBuilder.buildGridLines(majorGridLineValues, tickCoordinates.getMajorTickCoordinates(), size);
		}
	}

	@Override
	public void onRenderSurfaceChanged() {

	}

	@Override
	protected void releaseResources() {
		bandValues.disposeItems();
		minorGridLineValues.disposeItems();
		majorGridLineValues.disposeItems();
	}

	/**
	 * Horizontal lines for a vertical axis: each tick y gives a segment from x = 0 to x equal to
	 * the third argument, which onLayout passes as the width.
	 */
	private static final GridLineBuilder horizontalLinesBuilder = new GridLineBuilder() {

		public void buildGridLines(FloatValues coordinates, FloatValues ticks, int height) {
			int length = ticks.size();

			// The buffer is sized first and then written through its array, four floats per tick.
			// For example, ticks [10, 50] with a span of 300 give 0,10,300,10 and 0,50,300,50.
			coordinates.setSize(length * 4);

			float[] coordinatesArray = coordinates.getItemsArray();
			float[] ticksArray = ticks.getItemsArray();

			for (int i = 0, offset = 0; i < length; i++) {
				final float y = ticksArray[i];

				coordinatesArray[offset++] = 0;
				coordinatesArray[offset++] = y;
				coordinatesArray[offset++] = height;
				coordinatesArray[offset++] = y;
			}
		}

		public void buildBands(FloatValues coordinates, FloatValues ticks, int width, boolean firstEven, IAxis axis) {
			final float edgeOffset;
			final float edgeSize;

			// Bands on a vertical axis close at the layout height and at 0. Without a flip the
			// first band starts at the layout height and the last ends at 0. XOR of the two flip
			// flags swaps these, so flipping both cancels out.
			edgeOffset = axis.getLayoutHeight();
			edgeSize = 0;

			final float startOffset = axis.getFlipCoordinates() ^ axis.getIsAxisFlipped() ? edgeSize : edgeOffset;
			final float endOffset = axis.getFlipCoordinates() ^ axis.getIsAxisFlipped() ? edgeOffset : edgeSize;

			// a band is added for every other gap between neighbouring ticks
			boolean odd = firstEven;
			float[] points1 = new float[4];
			points1[0] = 0;
			points1[2] = width;

			int length = ticks.size();
			// Worked example: ticks [20, 60, 100], layout height 120, no flip, firstEven true.
			// This gives bands 120..20 and 60..100, and no tail band. With firstEven false it
			// gives 20..60 and then a tail band 100..0.
			for (int i = 0; i < length; i++) {
				if (odd) {
					points1[1] = i == 0 ? startOffset : ticks.get(i - 1);
					points1[3] = ticks.get(i);

					coordinates.add(points1);
				}

				odd = !odd;
			}
			// A flag still set after the loop means the gap after the last tick is banded as well,
			// closed at the far edge.
			if (odd) {
				points1[1] = ticks.get(length - 1);
				points1[3] = endOffset;

				coordinates.add(points1);
			}
		}
	};

	/**
	 * Mirror of the horizontal builder for a horizontal axis. The x values come from the ticks and
	 * y runs from 0 to the span. Bands close at 0 and at the axis layout width, and a flip swaps
	 * these two edges.
	 */
	private static final GridLineBuilder verticalLinesBuilder = new GridLineBuilder() {

		public void buildGridLines(FloatValues coordinates, FloatValues ticks, int height) {
			int length = ticks.size();

			coordinates.setSize(length * 4);

			float[] coordinatesArray = coordinates.getItemsArray();
			float[] ticksArray = ticks.getItemsArray();

			for (int i = 0, offset = 0; i < length; i++) {
				final float x = ticksArray[i];

				coordinatesArray[offset++] = x;
				coordinatesArray[offset++] = 0;
				coordinatesArray[offset++] = x;
				coordinatesArray[offset++] = height;
			}
		}

		public void buildBands(FloatValues coordinates, FloatValues ticks, int height, boolean firstEven, IAxis axis) {
			final float edgeOffset;
			final float edgeSize;

			edgeOffset = 0;
			edgeSize = axis.getLayoutWidth();

			final float startOffset = axis.getFlipCoordinates() ^ axis.getIsAxisFlipped() ? edgeSize : edgeOffset;
			final float endOffset = axis.getFlipCoordinates() ^ axis.getIsAxisFlipped() ? edgeOffset : edgeSize;

			boolean odd = firstEven;
			float[] points = new float[4];
			points[1] = 0;
			points[3] = height;

			int length = ticks.size();
			for (int i = 0; i < length; i++) {
				if (odd) {
					points[0] = i == 0 ? startOffset : ticks.get(i - 1);
					points[2] = ticks.get(i);

					coordinates.add(points);
				}

				odd = !odd;
			}
			if (odd) {
				points[0] = ticks.get(length - 1);
				points[2] = endOffset;

				coordinates.add(points);
			}
		}
	};

	/**
	 * axisSize is the distance each line or band covers across the chart, not the length of the
	 * axis.
	 */
	private static interface GridLineBuilder {
		void buildGridLines(FloatValues coordinates, FloatValues ticks, int axisSize);

		void buildBands(FloatValues coordinates, FloatValues ticks, int axisSize, boolean firstEven, IAxis axis);
	}
}
