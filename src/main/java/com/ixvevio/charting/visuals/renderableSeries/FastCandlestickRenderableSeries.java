/*
 * Draws OHLC data as candlesticks, with separate up and down fill brushes added to the up and down
 * stroke pens from the base class. When a candle is wider than one pixel, internalDraw creates
 * pens and brushes at the series opacity and passes the open, high, low and close coordinate
 * arrays to the drawing manager. It uses pen and brush colour providers when a palette provider is
 * set, and fixed pens and brushes otherwise. Narrower candles are drawn by the base class's
 * drawAsLines. Theme defaults are applied as weak values, while the setters store strong values.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastCandlestickRenderableSeries extends OhlcRenderableSeriesBase {
    /**
     * Up candles default to a transparent fill and down candles to a solid fill. Both properties
     * only invalidate the element, since they are read at draw time.
     */
    protected final SmartProperty<BrushStyle> fillUpBrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(Color.TRANSPARENT));
    protected final SmartProperty<BrushStyle> fillDownBrushStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidateElementCallback, new SolidBrushStyle(0xFF4682B4));

    public FastCandlestickRenderableSeries() {
        this(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    protected FastCandlestickRenderableSeries(final OhlcRenderPassData currentRenderPassData,
                                              final IHitProvider hitProvider,
                                              final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    public final BrushStyle getFillUpBrushStyle() {
        return fillUpBrushStyleProperty.getValue();
    }

    public final void setFillUpBrushStyle(final BrushStyle value) {
        fillUpBrushStyleProperty.setStrongValue(value);
    }

    public final BrushStyle getFillDownBrushStyle() {
        return fillDownBrushStyleProperty.getValue();
    }

    public final void setFillDownBrushStyle(final BrushStyle fillDownBrushStyle) {
        fillDownBrushStyleProperty.setStrongValue(fillDownBrushStyle);
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // The base class applies its theme values first; then the two fill defaults are set here.
        super.applyThemeProvider(themeProvider);

        fillDownBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillDownStyle());
        fillUpBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillUpStyle());
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        // beginDraw runs before the width check, so both the candlestick path and drawAsLines run
        // between it and the endDraw at the end of the method.
        final OhlcRenderPassData ohlcRenderPassData = (OhlcRenderPassData) renderPassData;

        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, ohlcRenderPassData);

        // For example, a width of 0.8 px falls through to drawAsLines, and neither the fills nor
        // the opacity check are consulted.
        if (ohlcRenderPassData.dataPointWidthPx > 1.0f) {
            float opacity = getOpacity();
            // At zero opacity nothing is drawn, but endDraw is still reached.
            if (opacity != 0.0f) {
                PenStyle strokeUpStyle = this.getStrokeUpStyle();
                PenStyle strokeDownStyle = this.getStrokeDownStyle();
                BrushStyle fillUpBrushStyle = this.getFillUpBrushStyle();
                BrushStyle fillDownBrushStyle = this.getFillDownBrushStyle();

                // All four styles must be non-null, and the series draws if at least one of them
                // is visible.
                if (strokeUpStyle != null
                        && strokeDownStyle != null
                        && fillUpBrushStyle != null
                        && fillDownBrushStyle != null
                        && (strokeUpStyle.isVisible()
                        || strokeDownStyle.isVisible()
                        || fillUpBrushStyle.isVisible()
                        || fillDownBrushStyle.isVisible())) {

                    final IPen2D strokeUpPen = assetManager.createPen(strokeUpStyle, opacity);
                    final IPen2D strokeDownPen = assetManager.createPen(strokeDownStyle, opacity);
                    // The fills always use PerPrimitive mapping here; the column series instead
                    // uses its own mapping-mode setting.
                    final IBrush2D fillUpBrush = assetManager.createBrush(fillUpBrushStyle, TextureMappingMode.PerPrimitive, opacity);
                    final IBrush2D fillDownBrush = assetManager.createBrush(fillDownBrushStyle, TextureMappingMode.PerPrimitive, opacity);

                    // The lines context carries the pen work and the fill-rects context carries
                    // the bodies, matching the order of the iterateCandlestisks arguments.
                    final IDrawingContext linesContext = RenderContexts.getLinesContext();
                    final IDrawingContext fillRectsContext = RenderContexts.getFillRectsContext();

                    final IPaletteProvider paletteProvider = getPaletteProvider();
                    if (paletteProvider != null) {
                        // The single palette provider is offered both as a stroke and as a fill
                        // palette, and both views are handed to the drawing manager.
                        final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                        final IFillPaletteProvider fillPaletteProvider = Guard.as(paletteProvider, IFillPaletteProvider.class);

                        // The pens and brushes are wrapped in colour providers so that the palette
                        // can change colours per candle. The open and close values are passed
                        // along with the pixel coordinates.
                        drawingManager.iterateCandlestisks(
                                fillRectsContext,
                                new CandlestickBrushColorProvider(assetManager, fillUpBrush, fillDownBrush, fillDownBrush),
                                linesContext,
                                new CandlestickPenColorProvider(assetManager, strokeUpPen, strokeDownPen, strokeDownPen),
                                ohlcRenderPassData.xCoords,
                                ohlcRenderPassData.openCoords,
                                ohlcRenderPassData.highCoords,
                                ohlcRenderPassData.lowCoords,
                                ohlcRenderPassData.closeCoords,
                                ohlcRenderPassData.openValues,
                                ohlcRenderPassData.closeValues,
                                fillPaletteProvider,
                                strokePaletteProvider,
                                ohlcRenderPassData.dataPointWidthPx);
                    } else {
                        // Without a palette, the fixed up and down pens and brushes are passed
                        // directly.
                        drawingManager.iterateCandlestisks(
                                fillRectsContext,
                                fillUpBrush,
                                fillDownBrush,
                                linesContext,
                                strokeUpPen,
                                strokeDownPen,
                                ohlcRenderPassData.xCoords,
                                ohlcRenderPassData.openCoords,
                                ohlcRenderPassData.highCoords,
                                ohlcRenderPassData.lowCoords,
                                ohlcRenderPassData.closeCoords,
                                ohlcRenderPassData.openValues,
                                ohlcRenderPassData.closeValues,
                                ohlcRenderPassData.dataPointWidthPx);
                    }
                }
            }
        } else {
            // For candles one pixel wide or narrower, only the base class's line drawing is used.
            drawAsLines(assetManager, drawingManager, ohlcRenderPassData);
        }

        drawingManager.endDraw();
    }

}
