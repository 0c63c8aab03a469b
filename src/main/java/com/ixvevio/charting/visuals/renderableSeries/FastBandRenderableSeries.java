/*
 * Renders a band series: a filled area between two Y lines, the two lines themselves, and point
 * markers on both. internalUpdate copies the digital-line flag and the gap mode from the series
 * into the BandRenderPassData, and internalDraw reads those copies rather than the live
 * properties. Drawing goes through the ISeriesDrawingManager service between beginDraw and
 * endDraw, and fills are drawn before strokes so the lines lie on top.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpBandSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

/**
 * The {@link FastBandRenderableSeries} is a type of {@link IBaseRenderableSeries} which draws a band series between
 * upper and lower values.
 *
 * @see BaseBandRenderableSeries
 */
public class FastBandRenderableSeries extends BaseBandRenderableSeries {

    /**
     * Instantiates a new {@link FastBandRenderableSeries}
     */
    public FastBandRenderableSeries() {
        // Hit tests combine a point marker provider with a band provider.
        this(new BandRenderPassData(),
                new CompositeHitProvider(new PointMarkerHitProvider(), new BandHitProvider()),
                new NearestXyyPointProvider());
    }

    protected FastBandRenderableSeries(BandRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new LerpBandSeriesInfoProvider());
    }

    /**
     * Defaults to false and holds invalidateElementCallback so that a change can be reported to
     * the series.
     */
    protected final SmartPropertyBoolean isDigitalLineProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback, false);

    /**
     * Applies a digital line renderstyle to this series
     *
     * @return a bool
     * <br>Default value is false.
     */
    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    /**
     * Applies a digital line renderstyle to this series
     *
     * @param value a bool
     * <br>Default value is false.
     */
    public final void setIsDigitalLine(boolean value) {
        isDigitalLineProperty.setStrongValue(value);
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final BandRenderPassData renderPassData = (BandRenderPassData) getCurrentRenderPassData();
        // Copied here so internalDraw reads a per-pass snapshot from the render pass data instead
        // of the properties.
        renderPassData.isDigitalLine = isDigitalLine();
        // Gaps are closed only when NaN values are drawn as ClosedLines; every other LineDrawMode
        // leaves breaks.
        renderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext, IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {

        final float opacity = getOpacity();
        // Full transparency skips all drawing, point markers included.
        if (opacity == 0)
            return;

        final PenStyle strokeStyle = getStrokeStyle();
        final BrushStyle fillBrushStyle = getFillBrushStyle();
        final PenStyle strokeY1Style = getStrokeY1Style();
        final BrushStyle fillY1BrushStyle = getFillY1BrushStyle();

        // Returns before beginDraw when none of the two pens and two brushes is visible, so
        // nothing is drawn, not even point markers.
        if ((strokeStyle == null || !strokeStyle.isVisible())
                && (fillBrushStyle == null || !fillBrushStyle.isVisible())
                && (strokeY1Style == null || !strokeY1Style.isVisible())
                && (fillY1BrushStyle == null || !fillY1BrushStyle.isVisible()))
            return;

        final BandRenderPassData localRenderPassData = (BandRenderPassData) renderPassData;

        final IDrawingContext trianglesStripContext = RenderContexts.getTrianglesStripContext();
        final IDrawingContext linesStripContext = RenderContexts.getLinesStripContext();

        ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, localRenderPassData);

        final boolean isDigitalLine = localRenderPassData.isDigitalLine;
        final boolean closeGaps = localRenderPassData.closeGaps;
        // The Y calculator's flip state is passed to iterateBandArea along with the coordinates.
        final boolean isYFlipped = localRenderPassData.getYCoordinateCalculator().hasFlippedCoordinates();

        // The area fill runs if either brush is visible; both brushes are created and passed to
        // one triangle strip pass over xCoords, yCoords and y1Coords.
        if ((fillBrushStyle != null && fillBrushStyle.isVisible()) || (fillY1BrushStyle != null && fillY1BrushStyle.isVisible())) {
            final IBrush2D series1FillBrush = assetManager.createBrush(fillBrushStyle, TextureMappingMode.PerScreen, opacity);
            final IBrush2D series2FillBrush = assetManager.createBrush(fillY1BrushStyle, TextureMappingMode.PerScreen, opacity);
            drawingManager.iterateBandArea(trianglesStripContext, series1FillBrush, series2FillBrush,
                    localRenderPassData.xCoords, localRenderPassData.yCoords, localRenderPassData.y1Coords, isDigitalLine, closeGaps, isYFlipped);
        }

        // Pens are created only for visible strokes, and a null pen skips that line.
        final IPen2D strokePen = strokeStyle != null && strokeStyle.isVisible() ? assetManager.createPen(strokeStyle, opacity) : null;
        final IPen2D strokeY1Pen = strokeY1Style != null && strokeY1Style.isVisible() ? assetManager.createPen(strokeY1Style, opacity) : null;
        // Each stroke is a separate line strip over the same xCoords, one using yCoords and one
        // using y1Coords.
        if (strokePen != null)
            drawingManager.iterateLines(linesStripContext, strokePen, localRenderPassData.xCoords, localRenderPassData.yCoords, isDigitalLine, closeGaps);
        if (strokeY1Pen != null)
            drawingManager.iterateLines(linesStripContext, strokeY1Pen, localRenderPassData.xCoords, localRenderPassData.y1Coords, isDigitalLine, closeGaps);
        // endDraw closes the drawing manager's pass before the markers are drawn directly on the
        // render context.
        drawingManager.endDraw();

        // Markers are drawn twice, once at each point's Y value and once at its Y1 value.
        drawPointMarkers(renderContext, assetManager, localRenderPassData.xCoords, localRenderPassData.yCoords);
        drawPointMarkers(renderContext, assetManager, localRenderPassData.xCoords, localRenderPassData.y1Coords);
    }
}
