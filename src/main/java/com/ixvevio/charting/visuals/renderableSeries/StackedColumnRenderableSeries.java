/*
 * Renders one layer of a stacked column chart, drawing each column between its own Y coordinates
 * and prevSeriesYCoords. updateColumnPixelWidth, shiftColumnCenters and the first-pass-data and
 * first-data-series getters act on the current render pass data, so they affect whatever data is
 * current when they are called. A visibility listener sets a flag that forces a rebuild of the
 * pass data even when the axes and surface size are unchanged, and a completed rebuild clears that
 * flag. Columns wider than one pixel are drawn as filled, outlined rectangles, and narrower ones
 * collapse to lines.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestStackedColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class StackedColumnRenderableSeries extends BaseColumnRenderableSeries implements IStackedColumnRenderableSeries {
    // Set when the series visibility changes, forcing the render pass data to be rebuilt
    private volatile boolean visibilityChanged;
    
    public StackedColumnRenderableSeries() {
        this(new StackedColumnRenderPassData(), new StackedColumnHitProvider(), new NearestStackedColumnPointProvider());
    }
    
    protected StackedColumnRenderableSeries(final StackedColumnRenderPassData currentRenderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
        // Registering the listener in the constructor means any visibility change after
        // construction marks the data stale.
        super.addIsVisibleChangeListener(new RenderableSeriesChangeListener() {
            @Override
            public void onRenderableSeriesChanged(final IRenderableSeriesCore sourceSeries) {
                StackedColumnRenderableSeries.this.visibilityChanged = true;
            }
        });
    }
    
    @Override
    protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassDataToUpdate, final IDataSeries<?, ?> dataSeries, final ResamplingMode resamplingMode, final IPointResamplerFactory pointResamplerFactory) throws Exception {
        // The base builds the coordinates first, and the stroke thickness is then recorded on the
        // stacked pass data.
        super.internalUpdateRenderPassData(renderPassDataToUpdate, dataSeries, resamplingMode, pointResamplerFactory);
        ((StackedSeriesRenderPassData)renderPassDataToUpdate).strokeThickness = this.getStrokeStyle().thickness;
        // The flag is cleared only after both steps succeed. If the base update throws, the flag
        // stays set and the next check asks for a rebuild again.
        this.visibilityChanged = false;
    }
    
    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator, final Size renderSurfaceSize) {
        // This public entry delegates to the protected check, so outside callers also see the
        // visibility flag.
        return isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, renderSurfaceSize);
    }
    
    @Override
    public final boolean hasValidRenderPassData() {
        return this.getCurrentRenderPassData().isValid();
    }
    
    @Override
    protected boolean isUpdateOfRenderPassDataRequired(final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator, final Size renderSurfaceSize) {
        // For example, if the axes and size are unchanged the base returns false, but a series
        // that was just hidden still returns true here through the flag.
        return super.isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, renderSurfaceSize) || this.visibilityChanged;
    }
    
    @Override
    public ISeriesRenderPassData getFirstRenderPassData() {
        // A single series returns its own current pass data.
        return this.getCurrentRenderPassData();
    }
    
    @Override
    public IDataSeries getFirstDataSeries() {
        return this.getDataSeries();
    }
    
    /**
     * The width is stored on the current pass data, where internalDraw reads it to choose
     * rectangles or lines and to size the rectangles.
     */
    @Override
    public void updateColumnPixelWidth(final float columnPixelWidth) {
        ((StackedColumnRenderPassData)this.getCurrentRenderPassData()).columnPixelWidth = columnPixelWidth;
    }
    
    @Override
    public final void shiftColumnCenters(final int[] upperSeriesColumnsCount, final int[] upperPointSequenceNumbers, final float columnPixelWidth, final float columnsSpacingPixels) {
        // Both int arrays are indexed by point, so each must hold at least as many entries as
        // there are X coordinates.
        final FloatValues xCoords = ((StackedColumnRenderPassData)this.getCurrentRenderPassData()).xCoords;
        final int length = xCoords.size();
        final float[] itemsArray = xCoords.getItemsArray();
        // Moves each column center so that the columns sharing an X value are laid out side by side
        for (int i = 0; i < length; ++i) {
            final double xCoord = itemsArray[i];
            final int sequenceNumber = upperPointSequenceNumbers[i];
            final int columnsCount = upperSeriesColumnsCount[i];
            // Example: with x=100, columnsCount=3, width=10 and spacing=2, sequence numbers 0, 1
            // and 2 give centres 88, 100 and 112. The group of columns is centred on the original
            // X.
            itemsArray[i] = (float)(xCoord - columnPixelWidth * columnsCount / 2.0f - columnsSpacingPixels * (columnsCount - 1) / 2.0f + sequenceNumber * (columnsSpacingPixels + columnPixelWidth) + columnPixelWidth * 0.5);
        }
    }
    
    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final ISeriesDrawingManager seriesDrawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        final StackedColumnRenderPassData stackedColumnRenderPassData = (StackedColumnRenderPassData)renderPassData;
        // beginDraw always runs, even when nothing is drawn, and it is matched by the endDraw at
        // the end.
        seriesDrawingManager.beginDraw(renderContext, renderPassData);
        // The pixel width decides the style: for example, 0.8 px columns go to the line branch and
        // 4 px columns are drawn as rectangles.
        if (stackedColumnRenderPassData.columnPixelWidth > 1.0f) {
            final float opacity;
            if ((opacity = this.getOpacity()) != 0.0f) {
                final PenStyle penStyle = this.getStrokeStyle();
                final BrushStyle brushStyle = this.getFillBrushStyle();
                // Both styles must be non-null even if only one of them is visible, and a pen and
                // a brush are created either way.
                if (penStyle != null && brushStyle != null && (penStyle.isVisible() || brushStyle.isVisible())) {
                    final float thickness = penStyle.thickness;
                    // The stroke thickness is subtracted from the width, so a 12 px column with a
                    // 2 px stroke is passed as 10 px.
                    final float columnWidth = stackedColumnRenderPassData.columnPixelWidth - thickness;
                    final IPen2D pen = assetManager.createPen(penStyle, opacity);
                    final IBrush2D brush = assetManager.createBrush(brushStyle, this.getFillBrushMappingMode(), opacity);
                    final IDrawingContext drawRectsContext = RenderContexts.getDrawRectsContext();
                    final IDrawingContext fillRectsContext = RenderContexts.getFillRectsContext();
                    final IPaletteProvider paletteProvider;
                    // Any non-null provider takes the colour-provider path. Guard.as narrows it
                    // separately to the stroke and fill interfaces.
                    if ((paletteProvider = this.getPaletteProvider()) != null) {
                        seriesDrawingManager.iterateStackedColumns(fillRectsContext, new SolidBrushColorProvider(assetManager, brush), drawRectsContext, new SolidPenColorProvider(assetManager, pen), stackedColumnRenderPassData.xCoords, stackedColumnRenderPassData.yCoords, stackedColumnRenderPassData.prevSeriesYCoords, Guard.as(paletteProvider, IStrokePaletteProvider.class), Guard.as(paletteProvider, IFillPaletteProvider.class), columnWidth);
                    }
                    else {
                        seriesDrawingManager.iterateStackedColumns(fillRectsContext, brush, drawRectsContext, pen, stackedColumnRenderPassData.xCoords, stackedColumnRenderPassData.yCoords, stackedColumnRenderPassData.prevSeriesYCoords, columnWidth);
                    }
                }
            }
        }
        else {
            final float opacity;
            final PenStyle penStyle;
            // Narrow columns need only a visible stroke, and the fill style is not consulted.
            if ((opacity = this.getOpacity()) != 0.0f && (penStyle = this.getStrokeStyle()) != null && penStyle.isVisible()) {
                final IPen2D pen = assetManager.createPen(penStyle, opacity);
                final IDrawingContext linesContext = RenderContexts.getLinesContext();
                final IPaletteProvider paletteProvider;
                // Unlike the wide branch, only a stroke palette provider selects the
                // colour-provider path here.
                if ((paletteProvider = this.getPaletteProvider()) instanceof IStrokePaletteProvider) {
                    seriesDrawingManager.iterateStackedColumnsAsLines(linesContext, new SolidPenColorProvider(assetManager, pen), stackedColumnRenderPassData.xCoords, stackedColumnRenderPassData.yCoords, stackedColumnRenderPassData.prevSeriesYCoords, Guard.as(paletteProvider, IStrokePaletteProvider.class));
                }
                else {
                    seriesDrawingManager.iterateStackedColumnsAsLines(linesContext, pen, stackedColumnRenderPassData.xCoords, stackedColumnRenderPassData.yCoords, stackedColumnRenderPassData.prevSeriesYCoords);
                }
            }
        }
        // endDraw closes the pass opened above, whichever branch ran.
        seriesDrawingManager.endDraw();
    }
}
