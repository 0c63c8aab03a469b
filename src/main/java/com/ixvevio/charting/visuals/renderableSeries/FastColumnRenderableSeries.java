/*
 * Draws a column series. internalUpdate runs after the base update and stores the column pixel
 * width and the zero-line coordinate in ColumnRenderPassData, and internalDraw reads both. Columns
 * wider than one pixel are drawn as filled and stroked rectangles from the zero line. Narrower
 * ones are drawn as stroked lines from the zero line, and the fill brush is ignored. Each path has
 * a palette variant that routes colours through colour providers, and a plain variant that uses a
 * fixed pen and brush.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastColumnRenderableSeries extends BaseColumnRenderableSeries {
    public FastColumnRenderableSeries() {
        this(new ColumnRenderPassData(), new ColumnHitProvider(), new NearestColumnPointProvider());
    }

    protected FastColumnRenderableSeries(final ColumnRenderPassData currentRenderPassData,
                                         final IHitProvider hitProvider,
                                         final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        // Reads the pass data that super.internalUpdate has just refreshed, so the coordinates
        // used here are current.
        ColumnRenderPassData renderPassData = (ColumnRenderPassData) getCurrentRenderPassData();
        final ICoordinateCalculator xCoordinateCalculator = renderPassData.getXCoordinateCalculator();
        // The spacing between data points, from the x coordinates and the viewport dimension, is
        // multiplied by getDataPointWidth(). For example, a spacing of 20 with a setting of 0.5
        // gives 10 px columns.
        renderPassData.columnPixelWidth = (float)(DrawingHelper.getDataPointWidth(renderPassData.xCoords, xCoordinateCalculator.getViewportDimension()) * getDataPointWidth());
        // The pixel position of y equals zero, which is the baseline every column and line extends
        // from.
        renderPassData.zeroLineCoord = getYZeroCoord(renderPassData.getYCoordinateCalculator());
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        final ColumnRenderPassData columnRenderPassData = (ColumnRenderPassData) renderPassData;
        // beginDraw precedes the width check, so both the rectangle and the line paths end at the
        // single endDraw.
        drawingManager.beginDraw(renderContext, renderPassData);

        // Columns more than one pixel wide get rectangles; at one pixel or less, the else branch
        // draws lines instead.
        if (columnRenderPassData.columnPixelWidth > 1.0f) {
            final float opacity = getOpacity();
            if (opacity != 0.0f) {
                final PenStyle strokeStyle = getStrokeStyle();
                final BrushStyle fillBrushStyle = getFillBrushStyle();

                // Both styles must be non-null, and the series draws if at least one of them is
                // visible.
                if (strokeStyle != null
                        && fillBrushStyle != null
                        && (strokeStyle.isVisible()
                        || fillBrushStyle.isVisible())) {

                    final IPen2D strokePen = assetManager.createPen(strokeStyle, opacity);
                    // Unlike the candlestick series, the fill mapping mode here comes from the
                    // series setting.
                    final IBrush2D fillBrush = assetManager.createBrush(fillBrushStyle, getFillBrushMappingMode(), opacity);
                    // The outlines go through the draw-rects context and the bodies through the
                    // fill-rects context.
                    final IDrawingContext drawRectsContext = RenderContexts.getDrawRectsContext();
                    final IDrawingContext fillRectsContext = RenderContexts.getFillRectsContext();

                    final IPaletteProvider paletteProvider = getPaletteProvider();
                    // With any palette provider set, the pen and brush are wrapped in solid colour
                    // providers, and the provider is offered both as a stroke palette and as a
                    // fill palette.
                    if (paletteProvider != null) {
                        final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                        final IFillPaletteProvider fillPaletteProvider = Guard.as(paletteProvider, IFillPaletteProvider.class);

                        drawingManager.iterateColumns(
                                fillRectsContext,
                                new SolidBrushColorProvider(assetManager, fillBrush),
                                drawRectsContext,
                                new SolidPenColorProvider(assetManager, strokePen),
                                columnRenderPassData.xCoords,
                                columnRenderPassData.yCoords,
                                strokePaletteProvider,
                                fillPaletteProvider,
                                columnRenderPassData.zeroLineCoord,
                                columnRenderPassData.columnPixelWidth);
                    } else {
                        // The plain path passes the fixed pen and brush with the zero line and the
                        // column width.
                        drawingManager.iterateColumns(
                                fillRectsContext,
                                fillBrush,
                                drawRectsContext,
                                strokePen,
                                columnRenderPassData.xCoords,
                                columnRenderPassData.yCoords,
                                columnRenderPassData.zeroLineCoord,
                                columnRenderPassData.columnPixelWidth);
                    }
                }
            }
        } else {
            final float opacity = getOpacity();
            final PenStyle strokeStyle;
            // The stroke style is fetched only when opacity is non-zero. A null or invisible
            // stroke draws nothing, because lines have no fill.
            if (opacity != 0.0f && (strokeStyle = getStrokeStyle()) != null && strokeStyle.isVisible()) {
                final IPen2D strokePen = assetManager.createPen(strokeStyle, opacity);
                final IDrawingContext linesContext = RenderContexts.getLinesContext();
                final IPaletteProvider paletteProvider = getPaletteProvider();


                // Here only a stroke palette applies, so a provider that is not an
                // IStrokePaletteProvider falls back to the fixed pen.
                if (paletteProvider instanceof IStrokePaletteProvider) {
                    final IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;
                    drawingManager.iterateColumnsAsLines(
                            linesContext,
                            new SolidPenColorProvider(assetManager, strokePen),
                            columnRenderPassData.xCoords,
                            columnRenderPassData.yCoords,
                            strokePaletteProvider,
                            columnRenderPassData.zeroLineCoord);
                } else {
                    drawingManager.iterateColumnsAsLines(
                            linesContext,
                            strokePen,
                            columnRenderPassData.xCoords,
                            columnRenderPassData.yCoords,
                            columnRenderPassData.zeroLineCoord);
                }
            }
        }

        // Reached on every path, including when nothing was drawn, which balances the beginDraw
        // above.
        drawingManager.endDraw();
    }
}
