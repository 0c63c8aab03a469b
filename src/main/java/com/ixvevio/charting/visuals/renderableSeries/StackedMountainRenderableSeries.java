/*
 * Draws one layer of a stacked mountain chart: a filled band between this series' y coordinates
 * and the previous series' y coordinates, plus an optional stroke along its top and point markers.
 * The update step copies the digital-line flag into the render-pass data and sets gap closing off,
 * and drawing reads only that data. A visibility change sets a pending flag that makes the next
 * update check ask for new render-pass data, and a finished rebuild clears it.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedMountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class StackedMountainRenderableSeries
      extends BaseMountainRenderableSeries implements IStackedRenderableSeries {
   /**
    * Changes run the element's invalidate callback; the value reaches drawing only through the
    * render-pass data filled in internalUpdate.
    */
   protected final SmartPropertyBoolean isDigitalLineProperty = new NotifiableSmartPropertyBoolean(this.invalidateElementCallback);

   /**
    * Volatile so a write from the visibility listener is visible to whichever thread next runs the
    * update check.
    */
   private volatile boolean hasPendingChange;

   public StackedMountainRenderableSeries() {
      // Default collaborators: stacked render-pass data, the stacked mountain hit provider and
      // nearest-xy point lookup.
      this( new StackedMountainRenderPassData(), new StackedMountainHitProvider(), new NearestXyPointProvider());
   }

   protected StackedMountainRenderableSeries(StackedMountainRenderPassData currentRenderPassData, IHitProvider hitProvider,
                                             INearestPointProvider nearestPointProvider) {
      super(currentRenderPassData, hitProvider, nearestPointProvider);
      // Showing or hiding this series marks its render-pass data stale even when axes and viewport
      // are unchanged.
      addIsVisibleChangeListener(new RenderableSeriesChangeListener() {
         @Override
         public void onRenderableSeriesChanged(IRenderableSeriesCore x) {
            hasPendingChange = true;
         }
      });
   }

   public final boolean isDigitalLine() {
      return this.isDigitalLineProperty.getValue();
   }
   
   public final void setIsDigitalLine(boolean value) {
      this.isDigitalLineProperty.setStrongValue(value);
   }
   
   @Override
   protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
      super.internalUpdate(assetManager, renderPassState);

      StackedMountainRenderPassData rpd = (StackedMountainRenderPassData) getCurrentRenderPassData();
      rpd.isDigitalLine = isDigitalLine();
      // Gap closing is always off for this type; internalDraw passes this flag to both the band
      // and the line iteration.
      rpd.closeGaps = false;
   }

   @Override
   protected void internalUpdateRenderPassData(ISeriesRenderPassData rpd, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) throws Exception {
      super.internalUpdateRenderPassData(rpd, dataSeries, resamplingMode, pointResamplerFactory);
      // Cleared only after the base update returns; if it throws, the flag stays set and the next
      // check still requests an update.
      hasPendingChange = false;
   }

   @Override
   protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData rpd) {
      final float opacity = getOpacity();
      // Zero opacity returns before anything is drawn, point markers included.
      if (opacity == 0) {
         return;
      }
      
      final PenStyle strokeStyle = getStrokeStyle();
      final BrushStyle areaStyle = getAreaStyle();
      final boolean hasArea = areaStyle != null && areaStyle.isVisible();
      final boolean hasStroke = strokeStyle != null && strokeStyle.isVisible();

      // With neither style visible, the method also returns before drawing point markers.
      if (!hasArea && !hasStroke) {
         return;
      }
      
      final StackedMountainRenderPassData sd = (StackedMountainRenderPassData) rpd;
      final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
      
      drawingManager.beginDraw(renderContext, sd);
      
      // draw triangle strip area
      final IDrawingContext trianglesDrawingContext = RenderContexts.getTrianglesStripContext();
      // The brush is created only when the area is visible, so it is null exactly when the band is
      // skipped.
      final IBrush2D areaBrush = hasArea ? assetManager.createBrush(areaStyle, getAreaBrushMappingMode(), opacity) : null;
      final boolean isDigitalLine = sd.isDigitalLine;
      final boolean closeGaps = sd.closeGaps;
      final IPaletteProvider paletteProvider = getPaletteProvider();
      
      if (hasArea) {
         // The same brush is passed for both band colours, and the lower edge comes from
         // prevSeriesYCoords, giving one solid fill between this layer and the one below.
         drawingManager.iterateBandArea(trianglesDrawingContext, areaBrush, areaBrush,
               sd.xCoords, sd.yCoords, sd.prevSeriesYCoords, isDigitalLine, closeGaps, false);
      }
      
      // draw lines
      final IDrawingContext linesStripDrawingContext = RenderContexts.getLinesStripContext();
      final IPen2D strokePen = hasStroke ? assetManager.createPen(strokeStyle, opacity) : null;
      
      // A stroke palette provider gets per-point colouring through a pen colour provider;
      // otherwise the line is drawn with one solid pen.
      if (hasStroke && paletteProvider instanceof IStrokePaletteProvider) {
         final IStrokePaletteProvider linesPaletteProvider = (IStrokePaletteProvider) paletteProvider;
         drawingManager.iterateLines(linesStripDrawingContext, new SolidPenColorProvider(assetManager, strokePen), sd.xCoords, sd.yCoords, linesPaletteProvider, isDigitalLine, closeGaps);
      } else if (hasStroke) {
         drawingManager.iterateLines(linesStripDrawingContext, strokePen, sd.xCoords, sd.yCoords, isDigitalLine, closeGaps);
      }
      
      // Ends the drawing manager's pass before markers, which are drawn separately over the band
      // and line.
      drawingManager.endDraw();
      
      drawPointMarkers(renderContext, assetManager, sd.xCoords, sd.yCoords);
   }

   @Override
   public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize) {
      // Uses the same test as the normal path, so a pending visibility change also forces the
      // stacked data to update.
      return isUpdateOfRenderPassDataRequired(xCoordCalc, yCoordCalc, viewportSize);
   }

   @Override
   public final boolean hasValidRenderPassData() {
      return getCurrentRenderPassData().isValid();
   }

   @Override
   protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize) {
      // The base test covers axis and viewport changes; the pending flag adds visibility changes
      // made since the last rebuild.
      return super.isUpdateOfRenderPassDataRequired(xCoordCalc, yCoordCalc, viewportSize) || hasPendingChange;
   }
}
