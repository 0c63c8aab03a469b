/*
 * Declares the drawing back end that series use to turn coordinates into shapes. beginDraw is the
 * only method that receives the IRenderContext2D and the render pass data, and endDraw takes no
 * arguments. The iterate methods draw whole series from FloatValues coordinate lists: lines, cubic
 * lines, mountain and band areas, points, bubbles, plain and stacked columns, OHLC bars and
 * candlesticks. Most shapes come in a fixed-colour form and in a form taking dynamic colour
 * providers plus palette providers, and columns, stacked columns and candlesticks also have a
 * pen-only AsLines variant. drawBox, drawLine and drawTexture draw single items, and the manager
 * is IDisposable.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

public interface ISeriesDrawingManager extends IDisposable {
     /**
      * No other method here is given an IRenderContext2D or the series' render pass data. The
      * iterate methods receive only drawing contexts, colours and coordinate lists.
      */
     void beginDraw(final IRenderContext2D context, final ISeriesRenderPassData renderPassData);
     void endDraw();

     /**
      * Fixed-colour form: one IPathColor for the whole polyline, with x and y given as parallel
      * FloatValues. The openGLSpecific and skipNaN flags are passed straight through.
      */
     void iterateLines(final IDrawingContext solidPenContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues, final boolean openGLSpecific, final boolean skipNaN);
    /**
     * Adds four lists, x1, y1, x2 and y2, next to the end points. Unlike iterateLines, it takes
     * neither the openGLSpecific nor the skipNaN flag.
     */
    void iterateCubicLines(final IDrawingContext solidPenContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues,
                           final FloatValues x1, final FloatValues y1, final FloatValues x2, final FloatValues y2);
     /**
      * Like iterateLines but draws with a brush context. y0 is one float shared by all points, not
      * a per-point list.
      */
     void iterateMountainArea(final IDrawingContext solidBrushContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues, final boolean openGLSpecific, final boolean skipNaN, final float y0);
  void iterateCubicMountainArea(final IDrawingContext solidBrushContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yCoordsUpper, final FloatValues x1,
                                final FloatValues y1, final FloatValues x2, final FloatValues y2, final float y0);

     /**
      * Points use a brush context only; bubbles add a per-point size list.
      */
     void iteratePoints(final IDrawingContext solidBrushContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues);
     void iterateBubbles(final IDrawingContext solidBrushContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues, final FloatValues size);

     /**
      * The AsLines form takes only a pen context and one colour, with no column width.
      * iterateColumns takes both brush and pen contexts, separate fill and stroke colours, a
      * columnWidth and y0.
      */
     void iterateColumnsAsLines(final IDrawingContext solidPenContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues, final float y0);
     void iterateColumns(final IDrawingContext solidBrushContext, final IPathColor fillColor, final IDrawingContext solidPenContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValues, final float columnWidth, final float y0);
  /**
   * Stacked forms replace the single y0 with per-point top and bottom lists, so each column has
   * its own base.
   */
  void iterateStackedColumnsAsLines(final IDrawingContext solidPenContext, final IPathColor pathColor, final FloatValues xValues, final FloatValues yValuesTop,
                                    final FloatValues yValuesBottom);
  void iterateStackedColumns(final IDrawingContext solidBrushContext, final IPathColor fillColor, final IDrawingContext solidPenContext, final IPathColor pathColor,
                             final FloatValues xValues, final FloatValues yValuesTop, final FloatValues yValuesBottom, final float columnWidth);

    /**
     * Two y lists share one x list, with separate fill and stroke colours. strokeY1 is a flag
     * about stroking the y1 line.
     */
    void iterateBandArea(final IDrawingContext solidBrushContext, final IPathColor fillColor, final IPathColor strokeColor,
                         final FloatValues xValues, final FloatValues y1Values, final FloatValues y2Values, final boolean openGLSpecific, final boolean skipNaN, final boolean strokeY1);
    /**
     * Same inputs as iterateBandArea plus two sets of four extra lists, suffixed t and b, and
     * without the openGLSpecific and skipNaN flags.
     */
    void iterateCubicBandArea(final IDrawingContext solidBrushContext, final IPathColor fillColor, final IPathColor strokeColor,
                              final FloatValues xValues, final FloatValues y1Values, final FloatValues y2Values,
                              final FloatValues x1t, final FloatValues y1t, final FloatValues x2t,final FloatValues y2t,
                              final FloatValues x1b, final FloatValues y1b, final FloatValues x2b, final FloatValues y2b,
                              final boolean strokeY1);
  /**
   * Float open, high, low and close lists are combined with double dataXValues and dataYValues, a
   * fill colour, a second lossColor and a column width.
   */
  void iterateOhlc(final IDrawingContext solidPenContext, final IPathColor fillColor, final IPathColor lossColor, final FloatValues xValues, final FloatValues openValues,
                   final FloatValues highValues, final FloatValues lowValues, final FloatValues closeValues, final DoubleValues dataXValues,
                   final DoubleValues dataYValues, final float columnWidth);
  /**
   * High and low come as floats, while open and close come only as double data values.
   */
  void iterateCandlesticksAsLines(final IDrawingContext solidPenContext, final IPathColor fillColor, final IPathColor lossColor, final FloatValues xValues,
                                  final FloatValues highValues, final FloatValues lowValues, final DoubleValues dataOpenValues, final DoubleValues dataCloseValues);
  /**
   * Takes separate brush and pen contexts, each with a normal and a loss colour, plus float OHLC
   * lists, double data values and a column width.
   */
  void iterateCandlestisks(final IDrawingContext solidBrushContext, final IPathColor fillColor, final IPathColor lossColor,
                           final IDrawingContext solidPenContext, final IPathColor strokeColor, final IPathColor strokeLossColor,
                           final FloatValues xValues, final FloatValues highValues, final FloatValues lowValues, final FloatValues openValues, final FloatValues closeValues,
                           final DoubleValues dataXValues, final DoubleValues dataYValues, final float columnWidth);

  /**
   * Each method from here mirrors a fixed-colour one above but takes a dynamic colour provider. It
   * also takes the palette providers that fit the shape: stroke for lines, fill for areas and
   * bubbles, point marker for points, and both for filled columns and candlesticks.
   */
  void iterateLines(final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final IStrokePaletteProvider strokePaletteProvider, final boolean openGLSpecific, final boolean skipNaN);
    void iterateCubicLines(final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues,
                           final FloatValues x1, final FloatValues y1, final FloatValues x2, final FloatValues y2, final IStrokePaletteProvider strokePaletteProvider);
     void iterateMountainArea(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final IFillPaletteProvider fillPaletteProvider, final boolean openGLSpecific, final boolean skipNaN, final float y0);
  void iterateCubicMountainArea(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValuesUpper,
                                final FloatValues x1, final FloatValues y1, final FloatValues x2, final FloatValues y2, final IFillPaletteProvider fillPaletteProvider, final float y0);

     void iteratePoints(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final IPointMarkerPaletteProvider pointMarkerPaletteProvider);
     void iterateBubbles(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final FloatValues size, final IFillPaletteProvider fillPaletteProvider);

     void iterateColumnsAsLines(final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final IStrokePaletteProvider strokePaletteProvider, final float y0);
     void iterateColumns(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider fillColorProvider, final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValues, final IStrokePaletteProvider strokePaletteProvider, final IFillPaletteProvider fillPaletteProvider, final float columnWidth, final float y0);
  void iterateStackedColumnsAsLines(final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider, final FloatValues xValues, final FloatValues yValuesTop,
                                    final FloatValues yValuesBottom, final IStrokePaletteProvider strokePaletteProvider);
  void iterateStackedColumns(final IDrawingContext solidBrushContext, final IDynamicPathColorProvider fillColorProvider, final IDrawingContext solidPenContext, final IDynamicPathColorProvider pathColorProvider,
                             final FloatValues xValues, final FloatValues yValuesTop, final FloatValues yValuesBottom, final IStrokePaletteProvider strokePaletteProvider, final IFillPaletteProvider fillPaletteProvider, final float columnWidth);
  /**
   * One candlestick colour provider replaces the separate fill and loss colours of the fixed form.
   */
  void iterateOhlc(final IDrawingContext solidPenContext, final ICandlestickDynamicPathColorProvider candlestickPathColorProvider, final FloatValues xValues, final FloatValues openValues,
                   final FloatValues highValues, final FloatValues lowValues, final FloatValues closeValues, final DoubleValues dataXValues,
                   final DoubleValues dataYValues, final IStrokePaletteProvider strokePaletteProvider, final float columnWidth);
  void iterateCandlesticksAsLines(final IDrawingContext solidPenContext, final ICandlestickDynamicPathColorProvider candlestickPathColorProvider, final FloatValues xValues,
                                  final FloatValues highValues, final FloatValues lowValues, final DoubleValues dataOpenValues, final DoubleValues dataCloseValues, final IStrokePaletteProvider strokePaletteProvider);
  /**
   * Fill and stroke each get their own candlestick colour provider and their own palette provider.
   */
  void iterateCandlestisks(final IDrawingContext solidBrushContext, final ICandlestickDynamicPathColorProvider candlestickPathColorProvider,
                           final IDrawingContext solidPenContext, final ICandlestickDynamicPathColorProvider strokeCandlestickPathColorProvider,
                           final FloatValues xValues, final FloatValues highValues, final FloatValues lowValues, final FloatValues openValues, final FloatValues closeValues,
                           final DoubleValues dataXValues, final DoubleValues dataYValues, final IFillPaletteProvider fillPaletteProvider, final IStrokePaletteProvider strokePaletteProvider,
                           final float columnWidth);

     /**
      * Single-item primitives: a box from two x and two y coordinates with a brush and a pen, a
      * line with a pen, and a texture placed by left, top, width and height and scaled by an
      * opacity factor.
      */
     void drawBox(float x1, float y1, float x2, float y2, final IBrush2D brush, final IPen2D pen);
     void drawLine(float x1, float y1, float x2, float y2, final IPen2D pen);
     void drawTexture(final ITexture2D texture, final float left, final float top, final float width, final float height, final float opacityFactor);
}
