/*
 * Draws a standard XY line through the series points, then draws the point markers. internalUpdate
 * copies the digital-line flag and the gap-closing choice into the LineRenderPassData.
 * internalDraw then reads those flags from the pass data, not from the properties, and passes them
 * with xCoords and yCoords to the drawing manager's iterateLines. A stroke palette switches
 * drawing to per-point colours, and any other palette is ignored.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

//**************************************************************
//
//      Description:         		A renderable series drawing a standard XY line plot.
//					A PaletteProvider is applied only if it is an <see cref="IStrokePaletteProvider" />.
//
//**************************************************************

public class FastLineRenderableSeries extends XyRenderableSeriesBase {

//**************************************************************
//      Properties
//**************************************************************
    protected final SmartPropertyBoolean isDigitalLineProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback);

    /**
     * Reads the digital-line flag; the property is built with invalidateElementCallback, so
     * changing it asks for the series to be redrawn.
     */
    public final boolean isDigitalLine() {
        return this.isDigitalLineProperty.getValue();
    }

    /**
     * The new value reaches drawing only when the next internalUpdate copies it into the pass
     * data.
     */
    public final void setIsDigitalLine(final boolean value) {
        this.isDigitalLineProperty.setStrongValue(value);
    }

//**************************************************************
//      Constructor
//**************************************************************
    public FastLineRenderableSeries() {
        // By default, hit testing checks the point markers and then the line segments, and
        // nearest-point lookup matches on both x and y.
        this(new LineRenderPassData(), new CompositeHitProvider(new PointMarkerHitProvider(), new LineHitProvider()), new NearestXyPointProvider());
    }

    protected FastLineRenderableSeries(final LineRenderPassData currentRenderPassData, final IHitProvider hitTestProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitTestProvider, nearestPointProvider);
        // Series info comes from LerpXySeriesInfoProvider for every line series built through this
        // constructor.
        this.setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

//**************************************************************
//      Implementation
//**************************************************************
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Only the stroke style is taken from the theme, as a weak value, from its default line
        // series style; the base class theme handling is not called here.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultLineSeriesStyle());
    }

    @Override
    protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        // The base update runs first, then this series adds its own line settings to the same
        // current pass data.
        super.internalUpdate(assetManager, renderPassState);
        LineRenderPassData currentRenderPassData = (LineRenderPassData) this.getCurrentRenderPassData();
        currentRenderPassData.isDigitalLine = isDigitalLine();
        // closeGaps is true only for LineDrawMode.ClosedLines; every other draw mode leaves
        // closeGaps false when it is handed to iterateLines.
        currentRenderPassData.closeGaps = this.getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    @Override
    protected void internalDraw(
            final IRenderContext2D renderContext,
            final IAssetManager2D assetManager,
            final ISeriesRenderPassData renderPassData) {
        // A zero opacity returns at once, so neither the line nor the markers are drawn.
        final float opacity = getOpacity();
        if (opacity == 0) {
            return;
        }

        final PenStyle stroke = this.getStrokeStyle();

        // Unlike the impulse series, a null or hidden stroke ends the whole draw here, so the
        // point markers are skipped as well.
        if (stroke == null || !stroke.isVisible()) {
            return;
        }

        final LineRenderPassData renderData = (LineRenderPassData)renderPassData;

        // A line-strip context joins consecutive points into one continuous polyline.
        final IDrawingContext context = RenderContexts.getLinesStripContext();

        final IPen2D stroke2D = assetManager.createPen(stroke, opacity);

        ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, renderData);

        // Both flags are read from the pass data, so the draw uses the values captured in
        // internalUpdate even if the properties changed since then.
        final boolean isDigitalLine = renderData.isDigitalLine;
        final boolean closeGaps = renderData.closeGaps;

        IPaletteProvider paletteProvider = this.getPaletteProvider();
        // With a stroke palette, a colour provider wraps the base pen so each segment can take a
        // palette colour; without one, the single pen draws the whole line.
        if (paletteProvider instanceof IStrokePaletteProvider) {
            final IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;
            final SolidPenColorProvider penColorProvider = new SolidPenColorProvider(assetManager, stroke2D);
            drawingManager.iterateLines(context, penColorProvider, renderData.xCoords, renderData.yCoords, strokePaletteProvider, isDigitalLine, closeGaps);
        }
        else {
            drawingManager.iterateLines(context, stroke2D, renderData.xCoords, renderData.yCoords, isDigitalLine, closeGaps);
        }

        drawingManager.endDraw();

        // Markers are drawn after endDraw, from the same screen coordinates as the line.
        this.drawPointMarkers(renderContext, assetManager, renderData.xCoords, renderData.yCoords);
    }


}
