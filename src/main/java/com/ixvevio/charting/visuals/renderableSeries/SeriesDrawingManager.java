/*
 * Turns screen-space series coordinates into drawable geometry by passing them to native routines,
 * then draws that geometry through a RegionRenderContextWrapper. An iterate method takes the
 * backing arrays of its inputs and runs a native routine, which fills the shared float buffer with
 * vertex data and the index buffer with ranges into it. It then draws those ranges with one of the
 * draw helpers and clears both buffers; some methods repeat this cycle for a second pass. Static
 * variants draw with supplied path colors, while dynamic variants pass palette colors to native
 * code and turn each range's packed color into a path color. beginDraw must run before the iterate
 * and draw calls so the wrapper has a render context, and endDraw ends that pass.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

/**
 * Keeps no per-series state between calls apart from the two scratch buffers and the region
 * wrapper. Every call reuses the same buffers, so calls on one instance must not interleave.
 */
public class SeriesDrawingManager
	extends DisposableBase
	implements ISeriesDrawingManager
{
	/**
	 * Runs once when the class is first used, so the native library is loaded and initialized
	 * before any native routine below can be called.
	 */
	static
	{
		try
		{
			// Library loading comes first because initialize is itself native and needs the loaded
			// library.
			NativeLibraryHelper.tryLoadChartingLibrary();

			initialize();
		}
		catch (UnsatisfiedLinkError error)
		{
			// Only UnsatisfiedLinkError is caught, and it is logged rather than rethrown, so the
			// class still loads even when the native side is unavailable.
			IxveVioDebugLogger.instance().writeLine(SeriesDrawingManager.class.getSimpleName(), "Native library failed to load");
		}
	}

	/**
	 * Scratch vertex storage that native routines write into. It is created with room for 65536
	 * floats and is emptied after each draw pass instead of being reallocated.
	 */
	private final FloatValues floatBuffer;
	/**
	 * Holds ranges of floatBuffer. Depending on the routine, these are (start, length) pairs or
	 * (start, length, value) triples, the length counted in floats from start, so the draw helper
	 * must match the native routine that filled it.
	 */
	private final IntegerValues indexBuffer;
	/**
	 * Every draw in this class goes through this wrapper rather than through the caller's context.
	 * beginDraw binds the wrapper to a render context and endDraw releases it.
	 */
	private final RegionRenderContextWrapper regionContext;

	public SeriesDrawingManager()
	{
		// 65536 and 1024 are starting capacities only. Each pass clears the buffers without
		// shrinking them, so their storage is reused from call to call.
		this.floatBuffer = new FloatValues(65536);
		this.indexBuffer = new IntegerValues(1024);
		this.regionContext = new RegionRenderContextWrapper();
	}

	/**
	 * Native-side setup, called once from the static block after the library is loaded.
	 */
	private static native void initialize();

	/**
	 * Resets both buffers so the next native routine starts writing at index 0. The draw helpers
	 * read from position 0, so ranges left over from an earlier pass would be drawn again.
	 */
	private void clearBuffers()
	{
		this.floatBuffer.clear();
		this.indexBuffer.clear();
	}

	/**
	 * Releases the items of both buffers. The manager should not be used for drawing afterwards,
	 * because every iterate method writes into these buffers.
	 */
	@Override
	public final void dispose()
	{
		this.floatBuffer.disposeItems();
		this.indexBuffer.disposeItems();
	}

	@Override
	public void beginDraw(final IRenderContext2D renderContext, final ISeriesRenderPassData currentRenderPassData)
	{
		// The vertical-chart flag from the render pass data goes to the wrapper together with the
		// context, so coordinates produced later in this pass are handled for that orientation.
		this.regionContext.onBeginDrawing(renderContext, currentRenderPassData.isVerticalChart());
	}

	@Override
	public void endDraw()
	{
		// Ends the drawing pass that beginDraw opened on the wrapper.
		this.regionContext.onEndDrawing();
	}

	/**
	 * Static routines take only geometry and draw options, with no colors. The drawing methods
	 * below pair them with drawSegments or drawTwoColorSegments, whose layouts must match what
	 * each routine writes.
	 */
	static native void nativeIterateLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int count, boolean isDigitalLine, boolean closePath);
	static native void nativeIterateCubicLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] vx1, float[] vy1, float[] vx2, float[] vy2, int count);
	static native void nativeIterateCubicMountainAreaStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] vx1, float[] vy1, float[] vx2, float[] vy2, int count, float zeroLineY);
	static native void nativeIteratePointsStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int count);
	static native void nativeIterateBubblesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] z, int count);
	static native void nativeIterateMountainAreaStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int count, boolean isDigitalLine, boolean closePath, float zeroLineY);

	static native void nativeIterateColumnsAsLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int count, float zeroLineY);
	static native void nativeIterateColumnsStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int count, float zeroLineY, float width);
	static native void nativeIterateStackedColumnsAsLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] prevY, int count);
	static native void nativeIterateStackedColumnsStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] prevY, int count, float width);
	static native void nativeIterateBandAreaStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] y1, int count, boolean isDigitalLine, boolean closePath, boolean flipCoordinates);
	static native void nativeIterateCubicBandAreaStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] y1, float[] vx1, float[] vy1, float[] vx2, float[] vy2,
														float[] vx1y1, float[] vy1y1, float[] vx2y1, float[] vy2y1, int count, boolean flipCoordinates);

	/**
	 * OHLC and candlestick routines also take the raw open and close values next to their pixel
	 * positions. The drawing methods pair these routines with the up and down colors in
	 * drawTwoColorSegments.
	 */
	static native void nativeIterateOhlcStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] high, float[] low, float[] close, double[] openValues,
											   double[] closeValues, int count, float ticklenpx);
	static native void nativeIterateCandlestickAsLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] high, float[] low, double[] openValues, double[] closeValues,
															 int count);

	static native void nativeIterateCandlestickBoxStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] close, double[] openValues, double[] closeValues,
														 int count, float width);

	static native void nativeIterateCandlestickLinesStatic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] high, float[] low, float[] close, double[] openValues,
														   double[] closeValues, int count, float width);


	// index buffer holds (start, length) pairs into the float buffer, the length in floats
	static void drawSegments(final IDrawingContext drawingContext, final IPathColor pathColor, final IRenderContext2D renderContext, final FloatValues floatBuffer, final IntegerValues indexBuffer)
	{
		// The index buffer's size is the number of ints written by the native routine, not the
		// number of ranges.
		final int ranges = indexBuffer.size();

		// Nothing is drawn if either buffer is empty, so an empty series or a routine that
		// produced no ranges makes this a no-op.
		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		// Integer division drops a trailing unpaired entry. For example, 5 ints give count 2, and
		// the fifth int is ignored.
		final int count = ranges / 2;

		for (int i = 0; i < count; i++)
		{
			final int j = i * 2;

			final int start = indexValues[j];
			final int end = indexValues[j + 1];

			// For an index buffer of [0, 8, 8, 4], the first pass draws floats 0 to 7 and the
			// second draws 4 floats starting at 8, both with the same path color.
			drawingContext.draw(renderContext, pathColor, floatValues, start, end);
		}
	}

	// index buffer holds two (start, length) pairs, one per color
	static void drawTwoColorSegments(final IDrawingContext drawingContext, final IPathColor upPathColor, final IPathColor downPathColor, final IRenderContext2D renderContext, final FloatValues floatBuffer, final IntegerValues indexBuffer)
	{
		// Unlike drawSegments, no loop runs here. Only the first four ints are read, so a
		// non-empty index buffer must hold at least four entries.
		final int ranges = indexBuffer.size();

		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		// A length of 0 marks an absent range. For example, [0, 20, 20, 0] draws 20 floats with
		// the up color and skips the down color entirely.
		if (indexValues[1] != 0)
		{
			drawingContext.draw(renderContext, upPathColor, floatValues, indexValues[0], indexValues[1]);
		}

		// The down range is drawn after the up range, so where the two overlap the down color ends
		// up on top.
		if (indexValues[3] != 0)
		{
			drawingContext.draw(renderContext, downPathColor, floatValues, indexValues[2], indexValues[3]);
		}
	}

	/**
	 * Dynamic routines also take one packed color per point and write a color into each index
	 * range. That is why they are paired with drawDynamicSegments or drawDynamicTwoColorSegments.
	 */
	static native void nativeIterateLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int[] strokeColors, int count, boolean isDigitalLine, boolean closePath);
	static native void nativeIterateCubicLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] vx1, float[] vy1, float[] vx2, float[] vy2, int[] strokeColors,
													  int count);

	// index buffer holds (start, length, color) triples
	static void drawDynamicSegments(final IDrawingContext drawingContext, final IDynamicPathColorProvider dynamicPathColorProvider, final IRenderContext2D renderContext, final FloatValues floatBuffer,
									final IntegerValues indexBuffer)
	{
		// Uses the same empty-input check as drawSegments, but reads the index buffer in steps of
		// three.
		final int ranges = indexBuffer.size();

		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		// A leftover of one or two ints after the last full triple is ignored. For example, 7 ints
		// give count 2.
		final int count = ranges / 3;

		for (int i = 0; i < count; i++)
		{
			final int j = i * 3;

			final int start = indexValues[j];
			final int end = indexValues[j + 1];

			final int color = indexValues[j + 2];

			// The color int comes straight from the index buffer and is turned into a path color
			// once per range. A buffer of [0, 6, a, 6, 6, b] therefore gives two draws, one in
			// color a and one in color b.
			IPathColor pathColor = dynamicPathColorProvider.createFromColor(color);

			drawingContext.draw(renderContext, pathColor, floatValues, start, end);
		}
	}

	/**
	 * The palette arrays passed here are the per-point colors that native code copies into the
	 * color slot of each triple.
	 */
	static native void nativeIterateMountainAreaDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int[] edgeStrokeColors, int count, boolean isDigitalLine, boolean closePath,
														float zeroLineY);
	static native void nativeIterateCubicMountainAreaDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] vx1, float[] vy1, float[] vx2, float[] vy2,
															 int[] edgeStrokeColors, int count, float zeroLineY);
	static native void nativeIteratePointsDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int[] edgeStrokeColors, int count);
	static native void nativeIterateBubblesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] z, int[] edgeStrokeColors, int count);
	static native void nativeIterateColumnsAsLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int[] edgeStrokeColors, int count, float zeroLineY);
	static native void nativeIterateColumsDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, int[] edgeStrokeColors, int count, float zeroLineY, float width);
	static native void nativeIterateStackedColumnsAsLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] prevY, int[] edgeStrokeColors, int count);
	static native void nativeIterateStackedColumsDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] y, float[] prevY, int[] edgeStorkeColors, int count, float width);
	static native void nativeIterateOhlcDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] high, float[] low, float[] close, double[] openValues,
												double[] closeValues, int[] edgeStrokeColors, int count, float ticklenpx);
	static native void nativeIterateCandlestickAsLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] high, float[] low, double[] openValues, double[] closeValues,
															  int[] edgeStrokeColors, int count);

	static native void nativeIterateCandlestickBoxDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] close, double[] openValues, double[] closeValues,
														  int[] edgeStrokeColors, int count, float width);
	static native void nativeIterateCandlestickLinesDynamic(FloatValues floatBuffer, IntegerValues indexBuffer, float[] x, float[] open, float[] high, float[] low, float[] close, double[] openValues,
															double[] closeValues, int[] edgeStrokeColors, int count, float width);

	// first two triples are the up and down ranges, the remaining triples carry their own color
	static void drawDynamicTwoColorSegments(final IDrawingContext drawingContext, final IDynamicPathColorProvider dynamicPathColorProvider,
											final IPathColor upPathColor, final IPathColor downPathColor,
											final IRenderContext2D renderContext, final FloatValues floatBuffer, final IntegerValues indexBuffer)
	{
		// Expects up and down triples at positions 0 to 5, so a non-empty index buffer must hold
		// at least six ints.
		final int ranges = indexBuffer.size();

		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		// As in drawTwoColorSegments, a length of 0 marks an absent up or down range.
		if (indexValues[1] != 0)
		{
			drawingContext.draw(renderContext, upPathColor, floatValues, indexValues[0], indexValues[1]);
		}

		if (indexValues[4] != 0)
		{
			drawingContext.draw(renderContext, downPathColor, floatValues, indexValues[3], indexValues[4]);
		}

		// Triples from index 6 on are per-range overrides. For [0, 10, x, 10, 0, x, 10, 4, c],
		// count is 3: the up range draws 10 floats, the down range is skipped, and i = 2 draws 4
		// floats from 10 in color c.
		final int count = ranges / 3;
		// Starting at 2 skips the up and down triples, which were already drawn with their fixed
		// colors, so they are not drawn a second time with their stored color slot.
		for (int i = 2; i < count; i++)
		{
			final int j = i * 3;

			final int start = indexValues[j];
			final int end = indexValues[j + 1];

			final int color = indexValues[j + 2];

			IPathColor pathColor = dynamicPathColorProvider.createFromColor(color);

			drawingContext.draw(renderContext, pathColor, floatValues, start, end);
		}
	}

	@Override
	public void iterateLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, boolean isDigitalLine, boolean closePath)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		// The point count comes from xPoints alone. getItemsArray may return more than size items,
		// so the native routine is limited by count, and yPoints is expected to hold at least that
		// many values.
		final int count = xPoints.size();

		// The native routine writes vertices and (start, length) pairs into the shared buffers,
		// and drawSegments reads them back in that layout right away.
		nativeIterateLinesStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, count, isDigitalLine, closePath);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		// Clearing after drawing leaves both buffers empty for the next method, which depends on
		// starting at position 0.
		clearBuffers();
	}

	@Override
	public void iterateLines(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints, IStrokePaletteProvider strokePaletteProvider, boolean isDigitalLine, boolean closePath)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		// The stroke palette supplies one packed color per point. These colors reach drawing only
		// through the color slot that native code writes into each range.
		final int[] strokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();
		final int count = xPoints.size();

		// The dynamic routine writes (start, length, color) triples, which is the layout
		// drawDynamicSegments reads.
		nativeIterateLinesDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, strokeColors, count, isDigitalLine, closePath);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Same pipeline as the straight-line version, with four extra arrays giving the two control
	 * points of each cubic segment.
	 */
	@Override
	public void iterateCubicLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, FloatValues vx1Points, FloatValues vy1Points, FloatValues vx2Points,
								  FloatValues vy2Points)

	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();

		final float[] vx1Values = vx1Points.getItemsArray();
		final float[] vy1Values = vy1Points.getItemsArray();
		final float[] vx2Values = vx2Points.getItemsArray();
		final float[] vy2Values = vy2Points.getItemsArray();

		final int count = xPoints.size();

		// All seven arrays are passed as raw backing arrays, with count taken from xPoints.
		nativeIterateCubicLinesStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, vx1Values, vy1Values, vx2Values, vy2Values, count);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Uses the same control-point arrays as the static cubic version, with per-point stroke colors
	 * added.
	 */
	@Override
	public void iterateCubicLines(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints, FloatValues vx1Points, FloatValues vy1Points,
								  FloatValues vx2Points, FloatValues vy2Points, IStrokePaletteProvider strokePaletteProvider)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();

		final float[] vx1Values = vx1Points.getItemsArray();
		final float[] vy1Values = vy1Points.getItemsArray();
		final float[] vx2Values = vx2Points.getItemsArray();
		final float[] vy2Values = vy2Points.getItemsArray();

		final int[] strokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

		final int count = xPoints.size();

		// Writes (start, length, color) triples for drawDynamicSegments.
		nativeIterateCubicLinesDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, vx1Values, vy1Values, vx2Values, vy2Values, strokeColors, count);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Fills the area between a cubic curve and zeroLineY, drawing all resulting ranges with a
	 * single path color.
	 */
	@Override
	public void iterateCubicMountainArea(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, FloatValues vx1Points, FloatValues vy1Points, FloatValues vx2Points,
										 FloatValues vy2Points, float zeroLineY)

	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();

		final float[] vx1Values = vx1Points.getItemsArray();
		final float[] vy1Values = vy1Points.getItemsArray();
		final float[] vx2Values = vx2Points.getItemsArray();
		final float[] vy2Values = vy2Points.getItemsArray();

		final int count = xPoints.size();

		// zeroLineY is the screen coordinate that the mountain fill closes against.
		nativeIterateCubicMountainAreaStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, vx1Values, vy1Values, vx2Values, vy2Values, count, zeroLineY);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Colors come from the fill palette rather than a stroke palette, because this variant colors
	 * the filled area.
	 */
	@Override
	public void iterateCubicMountainArea(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints, FloatValues vx1Points,
										 FloatValues vy1Points, FloatValues vx2Points, FloatValues vy2Points, IFillPaletteProvider fillPaletteProvider, float zeroLineY)

	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();

		final float[] vx1Values = vx1Points.getItemsArray();
		final float[] vy1Values = vy1Points.getItemsArray();
		final float[] vx2Values = vx2Points.getItemsArray();
		final float[] vy2Values = vy2Points.getItemsArray();

		// The fill colors travel through native code into each range triple, and then through
		// dynamicPathColorProvider.
		final int[] fillColors = fillPaletteProvider.getFillColors().getItemsArray();

		final int count = xPoints.size();

		nativeIterateCubicMountainAreaDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, vx1Values, vy1Values, vx2Values, vy2Values, fillColors, count, zeroLineY);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Draws point markers. Native code expands each point into marker geometry inside the float
	 * buffer.
	 */
	@Override
	public void iteratePoints(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		// The static routines write (start, length) pairs, which is the layout drawSegments reads.
		nativeIteratePointsStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, count);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Each marker's color comes from the point-marker palette, not from a stroke or fill palette.
	 */
	@Override
	public void iteratePoints(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints,
							  IPointMarkerPaletteProvider pointMarkerPaletteProvider)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		// These are the per-point colors that native code stores in the index triples read by
		// drawDynamicSegments.
		final int[] edgeStrokeColors = pointMarkerPaletteProvider.getPointMarkerColors().getItemsArray();
		final int count = xPoints.size();

		nativeIteratePointsDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, edgeStrokeColors, count);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * zPoints is passed next to x and y, and native code uses it to shape each bubble's geometry.
	 */
	@Override
	public void iterateBubbles(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, FloatValues zPoints)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] zPoints0 = zPoints.getItemsArray();
		final int count = xPoints.size();

		// One path color covers every bubble, because drawSegments ignores per-range colors.
		nativeIterateBubblesStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, zPoints0, count);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Bubble colors come from the fill palette, one per point.
	 */
	@Override
	public void iterateBubbles(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints, FloatValues zPoints,
							   IFillPaletteProvider fillPaletteProvider)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] zPoints0 = zPoints.getItemsArray();
		final int[] edgeStrokeColors = fillPaletteProvider.getFillColors().getItemsArray();
		final int count = xPoints.size();

		nativeIterateBubblesDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, zPoints0, edgeStrokeColors, count);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Straight-line mountain: isDigitalLine and closePath go to native code as they are, and
	 * zeroLineY is the baseline the area closes against.
	 */
	@Override
	public void iterateMountainArea(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, boolean isDigitalLine, boolean closePath, float zeroLineY)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		nativeIterateMountainAreaStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, count, isDigitalLine, closePath, zeroLineY);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Uses the fill palette for per-point colors, in the same way as the cubic mountain's dynamic
	 * variant.
	 */
	@Override
	public void iterateMountainArea(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints,
									IFillPaletteProvider fillPaletteProvider, boolean isDigitalLine, boolean closePath, float zeroLineY)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int[] edgeStrokeColors = fillPaletteProvider.getFillColors().getItemsArray();
		final int count = xPoints.size();

		nativeIterateMountainAreaDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, edgeStrokeColors, count, isDigitalLine, closePath, zeroLineY);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Draws columns as line geometry from each point to zeroLineY, all in one path color.
	 */
	@Override
	public void iterateColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, float zeroLineY)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		nativeIterateColumnsAsLinesStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, count, zeroLineY);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Like the static line-column version, but each column's range carries its own stroke color.
	 */
	@Override
	public void iterateColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints,
									  IStrokePaletteProvider strokePaletteProvider, float zeroLineY)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

		nativeIterateColumnsAsLinesDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, edgeStrokeColors, count, zeroLineY);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * A single native pass produces the column geometry, which is then drawn twice: once by the
	 * fill context and once by the stroke context.
	 */
	@Override
	public void iterateColumns(IDrawingContext fillDrawingContext, IPathColor fillPathColor, IDrawingContext strokeDrawingContext, IPathColor strokePathColor, FloatValues xPoints, FloatValues yPoints,
							   float zeroLineY, float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		nativeIterateColumnsStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, count, zeroLineY, width);

		// Fill is drawn first, so the stroke pass that follows lands on top of it.
		drawSegments(fillDrawingContext, fillPathColor, regionContext, floatBuffer, indexBuffer);

		// The buffers are still intact here because clearBuffers has not run yet. Moving
		// clearBuffers before this line would leave the stroke pass with empty input.
		drawSegments(strokeDrawingContext, strokePathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Unlike the static version, geometry is generated up to twice. Each pass bakes a different
	 * palette into the index triples, so one buffer cannot serve both fill and stroke.
	 */
	@Override
	public void iterateColumns(IDrawingContext fillDrawingContext, IDynamicPathColorProvider dynamicFillPathColor, IDrawingContext strokeDrawingContext, IDynamicPathColorProvider dynamicStrokePathColor,
							   FloatValues xPoints, FloatValues yPoints, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float zeroLineY, float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final int count = xPoints.size();

		// A null fill palette skips the fill pass entirely, so no fill is drawn even though a fill
		// context was supplied.
		if (fillPaletteProvider != null)
		{
			final int[] edgeFillColors = fillPaletteProvider.getFillColors().getItemsArray();

			nativeIterateColumsDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, edgeFillColors, count, zeroLineY, width);

			drawDynamicSegments(fillDrawingContext, dynamicFillPathColor, regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}

		// The buffers were cleared after the fill pass, so this second native call starts from an
		// empty buffer. A null stroke palette means no outline is drawn.
		if (strokePaletteProvider != null)
		{
			final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

			nativeIterateColumsDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, edgeStrokeColors, count, zeroLineY, width);

			drawDynamicSegments(strokeDrawingContext, dynamicStrokePathColor, regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}
	}

	/**
	 * prevSeriesYPoints supplies each stacked column's lower edge from the series beneath it, and
	 * native code uses it in place of a fixed zero line.
	 */
	@Override
	public void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xPoints, FloatValues yPoints, FloatValues prevSeriesYPoints)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] prevSeriesYPoints0 = prevSeriesYPoints.getItemsArray();
		final int count = xPoints.size();

		nativeIterateStackedColumnsAsLinesStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, prevSeriesYPoints0, count);

		drawSegments(drawingContext, pathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Stacked line columns with per-point stroke colors. prevSeriesYPoints gives the base in the
	 * same way as in the static version.
	 */
	@Override
	public void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider dynamicPathColorProvider, FloatValues xPoints, FloatValues yPoints,
											 FloatValues prevSeriesYPoints, IStrokePaletteProvider strokePaletteProvider)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] prevSeriesYPoints0 = prevSeriesYPoints.getItemsArray();
		final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();
		final int count = xPoints.size();

		nativeIterateStackedColumnsAsLinesDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, prevSeriesYPoints0, edgeStrokeColors, count);

		drawDynamicSegments(drawingContext, dynamicPathColorProvider, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}


	/**
	 * One geometry pass is shared by the fill and the outline, as in the unstacked static
	 * iterateColumns.
	 */
	@Override
	public void iterateStackedColumns(IDrawingContext fillDrawingContext, IPathColor fillPathColor, IDrawingContext drawRectsDrawingContext, IPathColor strokePathColor,
									  FloatValues xPoints, FloatValues yPoints, FloatValues prevSeriesYPoints, float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] prevSeriesYPoints0 = prevSeriesYPoints.getItemsArray();
		final int count = xPoints.size();

		nativeIterateStackedColumnsStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, prevSeriesYPoints0, count, width);

		// The outline is drawn after the fill and from the same uncleared buffers, so it lands on
		// top of it.
		drawSegments(fillDrawingContext, fillPathColor, regionContext, floatBuffer, indexBuffer);

		drawSegments(drawRectsDrawingContext, strokePathColor, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Runs the stacked-column routine once per palette that is not null, fill first and then
	 * stroke, clearing between passes so each index buffer holds only its own colors.
	 */
	@Override
	public void iterateStackedColumns(IDrawingContext fillDrawingContext, IDynamicPathColorProvider dynamicFillPathColor, IDrawingContext drawRectsDrawingContext,
									  IDynamicPathColorProvider dynamicStrokePathColor, FloatValues xPoints, FloatValues yPoints, FloatValues prevSeriesYPoints,
									  IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] prevSeriesYPoints0 = prevSeriesYPoints.getItemsArray();
		final int count = xPoints.size();

		if (fillPaletteProvider != null)
		{
			final int[] edgeFillColors = fillPaletteProvider.getFillColors().getItemsArray();

			nativeIterateStackedColumsDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, prevSeriesYPoints0, edgeFillColors, count, width);

			drawDynamicSegments(fillDrawingContext, dynamicFillPathColor, regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}

		if (strokePaletteProvider != null)
		{
			final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

			// Gets the same geometry inputs as the fill pass, only with stroke colors, so the
			// outline matches the filled rectangles.
			nativeIterateStackedColumsDynamic(floatBuffer, indexBuffer, xPoints0, yPoints0, prevSeriesYPoints0, edgeStrokeColors, count, width);

			drawDynamicSegments(drawRectsDrawingContext, dynamicStrokePathColor, regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}
	}

	/**
	 * Draws the two edges of a band with two colors. The third int of each range decides which
	 * one, so this method reads the index buffer itself instead of using a helper.
	 */
	@Override
	public void iterateBandArea(IDrawingContext drawingContext, IPathColor bandStrokePathColor, IPathColor bandStrokePathColorY1, FloatValues xPoints, FloatValues yPoints, FloatValues y1Points,
								boolean isDigitalLine, boolean closePath, boolean flipCoordinates)
	{

		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] y1Points0 = y1Points.getItemsArray();

		final int count = xPoints.size();

		nativeIterateBandAreaStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, y1Points0, count, isDigitalLine, closePath, flipCoordinates);

		// This is the same empty check the helpers perform. When nothing was produced the method
		// returns early and draws nothing.
		final int ranges = indexBuffer.size();

		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		// The band routine writes (start, length, flag) triples. A flag of 0 selects the Y1 stroke
		// color, and any other value selects the primary stroke color.
		final int rangesCount = ranges / 3;

		for (int i = 0; i < rangesCount; i++)
		{
			final int index = i * 3;
			final int start = indexValues[index];
			final int end = indexValues[index + 1];

			// A flag of 0 selects bandStrokePathColorY1. For example, a triple [12, 10, 0] draws
			// 10 floats from 12 in the Y1 color, and [0, 12, 1] uses bandStrokePathColor.
			IPathColor crt = indexValues[index + 2] == 0 ? bandStrokePathColorY1 : bandStrokePathColor;

			drawingContext.draw(regionContext, crt, floatValues, start, end);
		}

		clearBuffers();
	}

	/**
	 * Cubic form of the band. Each edge has its own pair of control-point arrays: the vx/vy arrays
	 * for y and the *y1 arrays for y1.
	 */
	@Override
	public void iterateCubicBandArea(IDrawingContext drawingContext, IPathColor bandStrokePathColor, IPathColor bandStrokePathColorY1, FloatValues xPoints, FloatValues yPoints, FloatValues y1Points,
									 FloatValues vx1Points, FloatValues vy1Points, FloatValues vx2Points, FloatValues vy2Points, FloatValues vx1y1Points, FloatValues vy1y1Points, FloatValues vx2y1Points,
									 FloatValues vy2y1Points, boolean flipCoordinates)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] yPoints0 = yPoints.getItemsArray();
		final float[] y1Points0 = y1Points.getItemsArray();
		final float[] vx1Points0 = vx1Points.getItemsArray();
		final float[] vy1Points0 = vy1Points.getItemsArray();
		final float[] vx2Points0 = vx2Points.getItemsArray();
		final float[] vy2Points0 = vy2Points.getItemsArray();
		final float[] vx1y1Points0 = vx1y1Points.getItemsArray();
		final float[] vy1y1Points0 = vy1y1Points.getItemsArray();
		final float[] vx2y1Points0 = vx2y1Points.getItemsArray();
		final float[] vy2y1Points0 = vy2y1Points.getItemsArray();

		final int count = xPoints.size();

		// flipCoordinates is passed through unchanged. The loop that follows decodes the ranges
		// exactly as iterateBandArea does.
		nativeIterateCubicBandAreaStatic(floatBuffer, indexBuffer, xPoints0, yPoints0, y1Points0, vx1Points0, vy1Points0, vx2Points0, vy2Points0, vx1y1Points0, vy1y1Points0, vx2y1Points0, vy2y1Points0, count,
										 flipCoordinates);

		final int ranges = indexBuffer.size();

		if (floatBuffer.size() == 0 || ranges == 0)
		{
			return;
		}

		final float[] floatValues = floatBuffer.getItemsArray();
		final int[] indexValues = indexBuffer.getItemsArray();

		final int rangesCount = ranges / 3;

		for (int i = 0; i < rangesCount; i++)
		{
			final int index = i * 3;
			final int start = indexValues[index];
			final int end = indexValues[index + 1];

			IPathColor crt = indexValues[index + 2] == 0 ? bandStrokePathColorY1 : bandStrokePathColor;

			drawingContext.draw(regionContext, crt, floatValues, start, end);
		}

		clearBuffers();
	}

	/**
	 * OHLC bars in two fixed colors. The open and close values let native code split bars into an
	 * up range and a down range.
	 */
	@Override
	public void iterateOhlc(IDrawingContext strokeDrawingContext, IPathColor ohlcPenUp, IPathColor ohlcPenDown, FloatValues xPoints, FloatValues openPoints, FloatValues highPoints, FloatValues lowPoints,
							FloatValues closePoints, DoubleValues openValues, DoubleValues closeValues, float width)
	{

		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] openPoints0 = openPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final float[] closePoints0 = closePoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		// Despite its name, width is passed as the tick length argument of the native routine.
		nativeIterateOhlcStatic(floatBuffer, indexBuffer, xPoints0, openPoints0, highPoints0, lowPoints0, closePoints0, openValues0, closeValues0, count, width);

		// Reads the native output as exactly two ranges, up first and then down. An empty up or
		// down set leaves its length at 0 and is skipped.
		drawTwoColorSegments(strokeDrawingContext, ohlcPenUp, ohlcPenDown, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Candles drawn as lines only, split into up and down colors from openValues and closeValues.
	 */
	@Override
	public void iterateCandlesticksAsLines(IDrawingContext strokeDrawingContext, IPathColor candlePenUp, IPathColor candlePenDown, FloatValues xPoints, FloatValues highPoints, FloatValues lowPoints,
										   DoubleValues openValues, DoubleValues closeValues)
	{

		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		nativeIterateCandlestickAsLinesStatic(floatBuffer, indexBuffer, xPoints0, highPoints0, lowPoints0, openValues0, closeValues0, count);

		drawTwoColorSegments(strokeDrawingContext, candlePenUp, candlePenDown, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Draws candles in two passes, filled bodies first and then lines, each with its own up and
	 * down colors and drawing context.
	 */
	@Override
	public void iterateCandlestisks(IDrawingContext fillDrawingContext, IPathColor candleBrushUp, IPathColor candleBrushDown, IDrawingContext strokeDrawingContext, IPathColor candlePenUp, IPathColor candlePenDown,
									FloatValues xPoints, FloatValues openPoints, FloatValues highPoints, FloatValues lowPoints, FloatValues closePoints, DoubleValues openValues, DoubleValues closeValues,
									float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] openPoints0 = openPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final float[] closePoints0 = closePoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		// The box routine takes only the open and close positions, since a body spans from open to
		// close. High and low are used only by the line pass.
		nativeIterateCandlestickBoxStatic(floatBuffer, indexBuffer, xPoints0, openPoints0, closePoints0, openValues0, closeValues0, count, width);

		drawTwoColorSegments(fillDrawingContext, candleBrushUp, candleBrushDown, regionContext, floatBuffer, indexBuffer);

		// Clearing here matters: drawTwoColorSegments always reads index positions 0 to 3, so the
		// line pass must start from an empty index buffer, or the body ranges would be drawn as
		// lines.
		clearBuffers();

		// Runs second so the lines are drawn over the filled bodies.
		nativeIterateCandlestickLinesStatic(floatBuffer, indexBuffer, xPoints0, openPoints0, highPoints0, lowPoints0, closePoints0, openValues0, closeValues0, count, width);

		drawTwoColorSegments(strokeDrawingContext, candlePenUp, candlePenDown, regionContext, floatBuffer, indexBuffer);

		clearBuffers();
	}

	/**
	 * Per-point OHLC colors. When strokePaletteProvider is null, no native call happens and
	 * nothing is drawn, even though static colors are available from ohlcPen.
	 */
	@Override
	public void iterateOhlc(IDrawingContext strokeDrawingContext, ICandlestickDynamicPathColorProvider ohlcPen, FloatValues xPoints, FloatValues openPoints, FloatValues highPoints, FloatValues lowPoints,
							FloatValues closePoints, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider strokePaletteProvider, float width)
	{

		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] openPoints0 = openPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final float[] closePoints0 = closePoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		if (strokePaletteProvider != null)
		{
			final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

			nativeIterateOhlcDynamic(floatBuffer, indexBuffer, xPoints0, openPoints0, highPoints0, lowPoints0, closePoints0, openValues0, closeValues0, edgeStrokeColors, count, width);

			// ohlcPen serves twice: its up and down colors draw the two base ranges, and it also
			// converts the per-range colors that follow them.
			drawDynamicTwoColorSegments(strokeDrawingContext, ohlcPen, ohlcPen.getUpPathColor(), ohlcPen.getDownPathColor(), regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}
	}

	/**
	 * Same rule as the dynamic OHLC method: without a stroke palette no candle lines are drawn.
	 */
	@Override
	public void iterateCandlesticksAsLines(IDrawingContext strokeDrawingContext, ICandlestickDynamicPathColorProvider candlePen, FloatValues xPoints, FloatValues highPoints, FloatValues lowPoints,
										   DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider strokePaletteProvider)
	{

		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		if (strokePaletteProvider != null)
		{
			final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

			nativeIterateCandlestickAsLinesDynamic(floatBuffer, indexBuffer, xPoints0, highPoints0, lowPoints0, openValues0, closeValues0, edgeStrokeColors, count);

			drawDynamicTwoColorSegments(strokeDrawingContext, candlePen, candlePen.getUpPathColor(), candlePen.getDownPathColor(), regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}
	}

	/**
	 * Each pass runs only when its palette is present. The body pass uses candleBrush and the fill
	 * context, and the line pass uses candlePen and the stroke context.
	 */
	@Override
	public void iterateCandlestisks(IDrawingContext fillDrawingContext, ICandlestickDynamicPathColorProvider candleBrush, IDrawingContext strokeDrawingContext,
									ICandlestickDynamicPathColorProvider candlePen, FloatValues xPoints, FloatValues openPoints, FloatValues highPoints, FloatValues lowPoints, FloatValues closePoints,
									DoubleValues openValues, DoubleValues closeValues, IFillPaletteProvider fillPaletteProvider, IStrokePaletteProvider strokePaletteProvider, float width)
	{
		final float[] xPoints0 = xPoints.getItemsArray();
		final float[] openPoints0 = openPoints.getItemsArray();
		final float[] highPoints0 = highPoints.getItemsArray();
		final float[] lowPoints0 = lowPoints.getItemsArray();
		final float[] closePoints0 = closePoints.getItemsArray();
		final double[] openValues0 = openValues.getItemsArray();
		final double[] closeValues0 = closeValues.getItemsArray();

		final int count = xPoints.size();

		if (fillPaletteProvider != null)
		{
			final int[] edgeFillColors = fillPaletteProvider.getFillColors().getItemsArray();

			nativeIterateCandlestickBoxDynamic(floatBuffer, indexBuffer, xPoints0, openPoints0, closePoints0, openValues0, closeValues0, edgeFillColors, count, width);

			// The base up and down ranges take candleBrush's fixed colors. Any further triples
			// take colors converted by candleBrush from the fill palette.
			drawDynamicTwoColorSegments(fillDrawingContext, candleBrush, candleBrush.getUpPathColor(), candleBrush.getDownPathColor(), regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}

		// Runs after the buffers were cleared by the body pass, so drawDynamicTwoColorSegments
		// sees only this pass's triples at positions 0 to 5.
		if (strokePaletteProvider != null)
		{
			final int[] edgeStrokeColors = strokePaletteProvider.getStrokeColors().getItemsArray();

			nativeIterateCandlestickLinesDynamic(floatBuffer, indexBuffer, xPoints0, openPoints0, highPoints0, lowPoints0, closePoints0, openValues0, closeValues0, edgeStrokeColors, count, width);

			drawDynamicTwoColorSegments(strokeDrawingContext, candlePen, candlePen.getUpPathColor(), candlePen.getDownPathColor(), regionContext, floatBuffer, indexBuffer);

			clearBuffers();
		}
	}

	/**
	 * The box is always filled. Its outline is added only when the pen would leave a visible mark.
	 */
	@Override
	public void drawBox(float x1, float y1, float x2, float y2, IBrush2D brush, IPen2D pen)
	{
		regionContext.fillRect(x1, y1, x2, y2, brush);
		// A zero-thickness or transparent pen skips drawRect, so only the fill remains.
		if (pen.getThickness() > 0f && !pen.isTransparent())
		{
			regionContext.drawRect(x1, y1, x2, y2, pen);
		}
	}

	/**
	 * Nothing is drawn for a pen with thickness 0 or less, or for a transparent pen.
	 */
	@Override
	public void drawLine(float x1, float y1, float x2, float y2, IPen2D pen)
	{
		if (pen.getThickness() > 0f && !pen.isTransparent())
		{
			regionContext.drawLine(x1, y1, x2, y2, pen);
		}
	}

	/**
	 * Passes the texture and opacity straight to the region wrapper, without any check on the
	 * texture.
	 */
	@Override
	public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity)
	{
		regionContext.drawTexture(texture, x1, y1, x2, y2, opacity);
	}
}
