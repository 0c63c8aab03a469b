/*
 * Draws an XY series as a smooth curve. The render pass data is built with a default Bezier
 * control-point provider and carries the anchor coordinates plus the xa/ya and xb/yb coordinate
 * arrays. internalDraw passes all six arrays to the drawing manager's cubic-line iteration. The
 * default constructor combines point-marker and spline-line hit testing and uses XY nearest-point
 * lookup, while the protected constructor lets subclasses supply their own providers. A draw runs
 * beginDraw, one cubic pass and endDraw, then point markers.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.utility.DefaultBezierControlPointsProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineLineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineLineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class SplineLineRenderableSeries extends XyRenderableSeriesBase {
    public SplineLineRenderableSeries() {
        this(new SplineLineRenderPassData(new DefaultBezierControlPointsProvider()), new CompositeHitProvider(new PointMarkerHitProvider(), new SplineLineHitProvider()), new NearestXyPointProvider());
    }
    
    protected SplineLineRenderableSeries(final SplineXyRenderPassData currentRenderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
        // Installs the spline series-info provider once the base constructor has finished.
        this.setSeriesInfoProvider(new SplineXySeriesInfoProvider());
    }
    
    @Override
    protected void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity;
        // Zero opacity returns before any pen is created or beginDraw is called, so point markers
        // are skipped as well.
        if ((opacity = this.getOpacity()) == 0.0f) {
            return;
        }
        final PenStyle strokeStyle;
        // A null or hidden stroke also returns early, which means point markers disappear together
        // with the line.
        if ((strokeStyle = this.getStrokeStyle()) == null || !strokeStyle.isVisible()) {
            return;
        }
        // The cast relies on the pass data being a SplineXyRenderPassData, which the protected
        // constructor's parameter type enforces.
        final SplineXyRenderPassData data = (SplineXyRenderPassData)renderPassData;
        final IDrawingContext context = RenderContexts.getLinesStripContext();
        final IPen2D pen = assetManager.createPen(strokeStyle, opacity);
        final ISeriesDrawingManager service;
        (service = this.getServices().getService(ISeriesDrawingManager.class)).beginDraw(renderContext, data);
        final IPaletteProvider paletteProvider;
        // Only a stroke palette provider routes colours through a SolidPenColorProvider wrapped
        // around the base pen. Any other provider, or none, draws with the single pen.
        if ((paletteProvider = this.getPaletteProvider()) instanceof IStrokePaletteProvider) {
            final IStrokePaletteProvider provider = (IStrokePaletteProvider)paletteProvider;
            service.iterateCubicLines(context, new SolidPenColorProvider(assetManager, pen), data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords, provider);
        }
        else {
            service.iterateCubicLines(context, pen, data.xCoords, data.yCoords, data.xaCoords, data.yaCoords, data.xbCoords, data.ybCoords);
        }
        service.endDraw();
        // Markers are drawn after endDraw at the anchor coordinates, so they sit on top of the
        // curve.
        this.drawPointMarkers(renderContext, assetManager, data.xCoords, data.yCoords);
    }
}
