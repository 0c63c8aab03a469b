/*
 * Draws OHLC bars, using separate up and down pens. internalDraw always brackets its work with the
 * drawing manager's beginDraw and endDraw. Bars wider than one pixel go through iterateOhlc, with
 * the open, high, low and close coordinates, the open and close values, and the bar width from the
 * OhlcRenderPassData. Narrower bars fall back to the base class drawAsLines.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

//**************************************************************
//
//		Description:		Renderable series used to draw OHLC open, high, low, close data on the chart.
//					Is stylable through the stroke up and stroke down styles.
//
//**************************************************************

public class FastOhlcRenderableSeries extends OhlcRenderableSeriesBase {

    //**************************************************************
//     Constructor
//**************************************************************
    public FastOhlcRenderableSeries() {
        // By default, hits use the candlestick hit test and nearest-point lookup uses the
        // OHLC-aware provider.
        this(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    /**
     * Subclasses must pass an OhlcRenderPassData, because internalDraw casts the pass data to that
     * type.
     */
    protected FastOhlcRenderableSeries(final OhlcRenderPassData currentRenderPassData,
                                       final IHitProvider hitTestProvider,
                                       final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitTestProvider, nearestPointProvider);
    }

    @Override
    protected void internalDraw(
            final IRenderContext2D renderContext,
            final IAssetManager2D assetManager,
            final ISeriesRenderPassData renderPassData) {

        OhlcRenderPassData ohlcRenderPassData = (OhlcRenderPassData) renderPassData;
        final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        // beginDraw is called before any branch, and endDraw at the end matches it on every path,
        // including when nothing is drawn.
        drawingManager.beginDraw(renderContext, ohlcRenderPassData);

        // Bars get their full shape only when dataPointWidthPx is above 1; at a width of 1 or
        // less, for example 0.8 pixels, the series is drawn through drawAsLines instead.
        if (ohlcRenderPassData.dataPointWidthPx > 1) {
            // The opacity check applies only to the wide-bar path; the drawAsLines path below does
            // not consult it here.
            final float opacity = getOpacity();
            if (opacity != 0) {
                final PenStyle upPen = this.getStrokeUpStyle();
                final PenStyle downPen = this.getStrokeDownStyle();

                // Both pens must be non-null, and at least one must be visible; both pens are then
                // created, so a hidden down pen is still passed along when only the up pen shows.
                if (upPen != null && downPen != null && (upPen.isVisible() || downPen.isVisible())) {
                    final IPen2D upStroke2D = assetManager.createPen(upPen, opacity);
                    final IPen2D downStroke2D = assetManager.createPen(downPen, opacity);

                    final IDrawingContext context = RenderContexts.getLinesContext();
                    IPaletteProvider paletteProvider = this.getPaletteProvider();
                    // Guard.as yields the palette as a stroke palette or null, and the null test
                    // below chooses between the two iterateOhlc overloads.
                    IStrokePaletteProvider strokePaletteProvider = paletteProvider != null ? Guard.as(paletteProvider, IStrokePaletteProvider.class) : null;
                    // Only a stroke palette takes the colour-provider overload; any other palette
                    // falls back to the two fixed pens.
                    if (strokePaletteProvider != null) {

                        // The candlestick colour provider is given the up pen and the down pen,
                        // and the stroke palette is passed alongside it so the bars can take
                        // palette colours.
                        drawingManager.iterateOhlc(
                                context,
                                new CandlestickPenColorProvider(assetManager, upStroke2D, downStroke2D, downStroke2D),
                                ohlcRenderPassData.xCoords,
                                ohlcRenderPassData.openCoords,
                                ohlcRenderPassData.highCoords,
                                ohlcRenderPassData.lowCoords,
                                ohlcRenderPassData.closeCoords,
                                ohlcRenderPassData.openValues,
                                ohlcRenderPassData.closeValues,
                                strokePaletteProvider,
                                ohlcRenderPassData.dataPointWidthPx);
                    }
                    else {
                        // With no stroke palette, up and down bars are drawn with the two fixed pens.
                        drawingManager.iterateOhlc(
                                context,
                                upStroke2D,
                                downStroke2D,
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
        }
        else {
            // For bars one pixel wide or narrower, drawing is delegated to drawAsLines, with the
            // same drawing manager that beginDraw opened.
            this.drawAsLines(assetManager, drawingManager, ohlcRenderPassData);
        }

        // endDraw runs on every path, closing the beginDraw call made at the start of the method.
        drawingManager.endDraw();
    }
}
