/*
 * Draws impulse plots, one vertical line per point from the y = 0 level to the point, plus point
 * markers. internalUpdate stores the pixel position of y = 0 in the ImpulseRenderPassData, and
 * internalDraw reads that value with xCoords and yCoords from the pass data it is given, then
 * hands them to the shared ISeriesDrawingManager between beginDraw and endDraw. Hit testing
 * combines impulse and point-marker tests, and nearest-point lookup searches horizontally.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ImpulseHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

//**************************************************************
//
//      Description:         	Used for drawing impulse plots on a chart. i.e. a line from zero y to the data-point.
//					A PaletteProvider is applied only if it is an <see cref="IStrokePaletteProvider" />.
//
//**************************************************************

public class FastImpulseRenderableSeries extends XyRenderableSeriesBase {

//**************************************************************
//     Constructor
//**************************************************************
    public FastImpulseRenderableSeries() {
        // The default wiring uses fresh pass data, a composite hit provider that checks the
        // impulse lines and then the point markers, and a nearest-point provider that matches on
        // the horizontal position.
        this(
                new ImpulseRenderPassData(),
                new CompositeHitProvider(new ImpulseHitProvider(), new PointMarkerHitProvider()),
                new NearestHorizontalPointProvider());
    }

    /**
     * Subclasses can supply their own providers, but the pass data must be an
     * ImpulseRenderPassData, because both internalUpdate and internalDraw cast to that type.
     */
    protected FastImpulseRenderableSeries(final ImpulseRenderPassData currentRenderPassData,
                                          final IHitProvider hitTestProvider,
                                          final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitTestProvider, nearestPointProvider);
    }

//**************************************************************
//      Implementation
//**************************************************************
    @Override
    protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        // The base update runs first, and the zero line is then derived from the y coordinate
        // calculator held by the current pass data, so it follows the current y axis mapping.
        super.internalUpdate(assetManager, renderPassState);
        ImpulseRenderPassData currentRenderPassData = (ImpulseRenderPassData) getCurrentRenderPassData();
        // zeroLineCoord is the pixel coordinate of the data value 0, and it is the shared base of
        // every impulse line drawn in internalDraw.
        currentRenderPassData.zeroLineCoord = getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
    }

    @Override
    protected void internalDraw(
            final IRenderContext2D renderContext,
            final IAssetManager2D assetManager,
            final ISeriesRenderPassData renderPassData) {
        // A fully transparent series returns before anything is drawn, so even the point markers
        // at the end are skipped.
        final float opacity = getOpacity();
        if (opacity == 0) {
            return;
        }

        ImpulseRenderPassData impulseData = (ImpulseRenderPassData)renderPassData;

        final PenStyle stroke = this.getStrokeStyle();

        // A null or hidden stroke skips only the impulse lines; control still reaches
        // drawPointMarkers below.
        if (stroke != null && stroke.isVisible()) {
            // The series opacity goes into the pen itself, so the palette path and the plain path
            // both draw with the faded pen.
            final IPen2D stroke2D = assetManager.createPen(stroke, opacity);

            final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
            // beginDraw and endDraw are paired inside this branch, so the drawing manager is never
            // opened without being closed again.
            drawingManager.beginDraw(renderContext, impulseData);

            final IDrawingContext context = RenderContexts.getLinesContext();

            IPaletteProvider paletteProvider = this.getPaletteProvider();
            // Only a stroke palette enables per-point colours, through a colour provider built
            // around the base pen; any other palette type is ignored and every line uses the
            // single pen.
            if (paletteProvider instanceof IStrokePaletteProvider) {
                final IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;
                final SolidPenColorProvider penColorProvider = new SolidPenColorProvider(assetManager, stroke2D);
                drawingManager.iterateColumnsAsLines(
                        context, penColorProvider, impulseData.xCoords, impulseData.yCoords, strokePaletteProvider, impulseData.zeroLineCoord);
            }
            else {
                drawingManager.iterateColumnsAsLines(
                        context, stroke2D, impulseData.xCoords, impulseData.yCoords, impulseData.zeroLineCoord);
            }

            drawingManager.endDraw();
        }

        // point markers are drawn even when the stroke is hidden
        drawPointMarkers(renderContext, assetManager, impulseData.xCoords, impulseData.yCoords);

    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // After the base class applies its theme values, the stroke style is set from the theme's
        // default column line style as a weak value.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }


}
