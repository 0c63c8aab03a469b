/*
 * Renders a filled area under a smooth curve down to a zero line, plus the curve itself as an
 * outline. internalUpdate runs the base update and then stores the pixel coordinate of Y zero in
 * the pass data, and internalDraw later reads that value as the base of the area. Drawing fills
 * the area first in a triangle-strip context, then strokes the curve in a line-strip context, so
 * the outline sits over the fill. Point markers come last. Hit testing combines mountain-area,
 * point-marker and spline-line providers.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.utility.DefaultBezierControlPointsProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineLineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineMountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class SplineMountainRenderableSeries extends BaseMountainRenderableSeries {
    public SplineMountainRenderableSeries() {
        this(new SplineMountainRenderPassData(new DefaultBezierControlPointsProvider()), new CompositeHitProvider(new SplineMountainHitProvider(), new PointMarkerHitProvider(), new SplineLineHitProvider()), new NearestXyPointProvider());
    }
    
    protected SplineMountainRenderableSeries(final SplineMountainRenderPassData currentRenderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
        this.setSeriesInfoProvider(new SplineXySeriesInfoProvider());
    }
    
    @Override
    protected void internalUpdate(final IAssetManager2D assetManager2D, final RenderPassState renderPassState) {
        // The base update runs first, and only then is the zero line taken from the pass data's Y
        // coordinate calculator.
        super.internalUpdate(assetManager2D, renderPassState);
        final SplineMountainRenderPassData currentRenderPassData;
        (currentRenderPassData = (SplineMountainRenderPassData)this.getCurrentRenderPassData()).zeroLineCoord = this.getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
    }
    
    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity;
        // Zero opacity skips the whole draw, including point markers.
        if ((opacity = this.getOpacity()) == 0.0f) {
            return;
        }
        final PenStyle strokeStyle = this.getStrokeStyle();
        final BrushStyle areaStyle = this.getAreaStyle();
        // Returns only when both stroke and area are missing or hidden. Otherwise only the visible
        // passes below run.
        if ((strokeStyle == null || !strokeStyle.isVisible()) && (areaStyle == null || !areaStyle.isVisible())) {
            return;
        }
        final SplineMountainRenderPassData data = (SplineMountainRenderPassData)renderPassData;
        final ISeriesDrawingManager service;
        (service = this.getServices().getService(ISeriesDrawingManager.class)).beginDraw(renderContext, data);
        final IDrawingContext areaContext = RenderContexts.getTrianglesStripContext();
        // The brush is null when the area is missing or hidden, and a null brush skips the fill
        // pass. For example, a visible stroke with a hidden area draws only the curve.
        final IBrush2D brush = areaStyle != null && areaStyle.isVisible() ? assetManager.createBrush(areaStyle, this.getAreaBrushMappingMode(), opacity) : null;
        final IPaletteProvider paletteProvider = this.getPaletteProvider();
        final float zeroLineCoord = data.zeroLineCoord;
        // A fill palette is used only when a brush exists. A provider that implements only the
        // stroke interface falls through to the plain-brush branch.
        if (brush != null && paletteProvider instanceof IFillPaletteProvider) {
            final IFillPaletteProvider fillProvider = (IFillPaletteProvider)paletteProvider;
            // zeroLineCoord is passed as the lower edge of the area, together with the
            // control-point arrays, so the fill follows the same curve as the outline.
            service.iterateCubicMountainArea(areaContext, new SolidBrushColorProvider(assetManager, brush), data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords, fillProvider, zeroLineCoord);
        }
        else if (brush != null) {
            service.iterateCubicMountainArea(areaContext, brush, data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords, zeroLineCoord);
        }
        final IDrawingContext linesContext = RenderContexts.getLinesStripContext();
        // The pen is null when the stroke is missing or hidden, and then the line pass is skipped
        // while the fill may still be drawn.
        final IPen2D pen = strokeStyle != null && strokeStyle.isVisible() ? assetManager.createPen(strokeStyle, opacity) : null;
        // A provider implementing both the fill and stroke interfaces colours both passes.
        if (pen != null && paletteProvider instanceof IStrokePaletteProvider) {
            final IStrokePaletteProvider strokeProvider = (IStrokePaletteProvider)paletteProvider;
            service.iterateCubicLines(linesContext, new SolidPenColorProvider(assetManager, pen), data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords, strokeProvider);
        }
        else if (pen != null) {
            service.iterateCubicLines(linesContext, pen, data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords);
        }
        service.endDraw();
        // Markers are drawn whenever the method gets this far, even if only the area is visible.
        this.drawPointMarkers(renderContext, assetManager, data.xCoords, data.yCoords);
    }
}
