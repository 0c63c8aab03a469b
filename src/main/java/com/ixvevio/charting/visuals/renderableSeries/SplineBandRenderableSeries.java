/*
 * Draws a band between a Y line and a Y1 line as cubic curves: fill areas through a triangle-strip
 * context, each outline through a line-strip context, then point markers on both lines. The
 * default constructor combines point-marker and spline-band hit testing with nearest-XYY point
 * lookup. Every instance gets a SplineBandSeriesInfoProvider. All coordinates, including the extra
 * xa/ya and xb/yb arrays and their 1-suffixed Y1 counterparts, come from SplineBandRenderPassData.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.utility.DefaultBezierControlPointsProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineBandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineBandHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SplineBandSeriesInfoProvider;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

/**
 * This series draws a band (defined by two Y columns of data) using smooth Cubic splines
 */
public class SplineBandRenderableSeries extends BaseBandRenderableSeries
{
    /**
     * Initializes a new instance of <see cref="SplineBandRenderableSeries"/>
     */
    public SplineBandRenderableSeries()
    {
        // The render-pass data is built with DefaultBezierControlPointsProvider, and the composite
        // hit provider wraps both the point-marker and band hit providers.
        this(
                new SplineBandRenderPassData(new DefaultBezierControlPointsProvider()),
                new CompositeHitProvider(
                        new PointMarkerHitProvider(),
                        new SplineBandHitProvider()),
                new NearestXyyPointProvider()
        );
    }

    protected SplineBandRenderableSeries(SplineBandRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider pointProvider)
    {
        super(currentRenderPassData, hitProvider, pointProvider);
        // Set in the protected constructor, so subclasses that pass their own parts still get this
        // info provider.
        setSeriesInfoProvider(new SplineBandSeriesInfoProvider());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData)
    {
        float opacity = getOpacity();

        // Only an exact 0 skips drawing; an opacity of 0.01 still draws everything.
        if (opacity == 0)
        {
            return;
        }

        PenStyle strokeStyle = getStrokeStyle();
        BrushStyle fillBrushStyle = getFillBrushStyle();
        PenStyle strokeStyleY1 = getStrokeY1Style();
        BrushStyle fillBrushStyleY1 = getFillY1BrushStyle();

        // A part counts as visible only when its style is non-null and reports isVisible.
        boolean strokeVisible = strokeStyle != null && strokeStyle.isVisible();
        boolean fillVisible = fillBrushStyle != null && fillBrushStyle.isVisible();

        boolean strokeY1Visible = strokeStyleY1 != null && strokeStyleY1.isVisible();
        boolean fillY1Visible = fillBrushStyleY1 != null && fillBrushStyleY1.isVisible();

        // With all four parts hidden, the method returns before beginDraw, so point markers are
        // not drawn either.
        if (!strokeVisible && !fillVisible && !strokeY1Visible && !fillY1Visible)
        {
            return;
        }

        SplineBandRenderPassData currentRenderPassData = (SplineBandRenderPassData)renderPassData;
        IDrawingContext triStripDrawingContext = RenderContexts.getTrianglesStripContext();
        IDrawingContext lineStripDrawingContext = RenderContexts.getLinesStripContext();

        ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

        drawingManager.beginDraw(renderContext, currentRenderPassData);

        // The flip flag is passed only to the area fill; the line calls do not take it.
        boolean flipped = currentRenderPassData.getYCoordinateCalculator().hasFlippedCoordinates();

        // A single call takes both brushes, so it runs when either fill is visible, even if only
        // one of them is.
        if (fillVisible || fillY1Visible)
        {
            drawingManager.iterateCubicBandArea(triStripDrawingContext,
                    assetManager.createBrush(fillBrushStyle, TextureMappingMode.PerScreen, opacity),
                    assetManager.createBrush(fillBrushStyleY1, TextureMappingMode.PerScreen, opacity),
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    currentRenderPassData.y1Coords,
                    currentRenderPassData.xaCoords,
                    currentRenderPassData.yaCoords,
                    currentRenderPassData.xbCoords,
                    currentRenderPassData.ybCoords,
                    currentRenderPassData.xa1Coords,
                    currentRenderPassData.ya1Coords,
                    currentRenderPassData.xb1Coords,
                    currentRenderPassData.yb1Coords,
                    flipped);
        }

        // Pens are created only for visible strokes; a null pen means that line is skipped below.
        IPen2D strokePen = strokeVisible ? assetManager.createPen(strokeStyle, opacity) : null;
        IPen2D strokePenY1 = strokeY1Visible ? assetManager.createPen(strokeStyleY1, opacity) : null;

        if (strokePen != null)
        {
            // The Y outline pairs the shared xCoords with yCoords and the unsuffixed extra arrays.
            drawingManager.iterateCubicLines(lineStripDrawingContext,
                    strokePen,
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    currentRenderPassData.xaCoords,
                    currentRenderPassData.yaCoords,
                    currentRenderPassData.xbCoords,
                    currentRenderPassData.ybCoords);
        }

        if (strokePenY1 != null)
        {
            // The Y1 outline reuses xCoords but takes y1Coords and the 1-suffixed extra arrays.
            drawingManager.iterateCubicLines(lineStripDrawingContext,
                    strokePenY1,
                    currentRenderPassData.xCoords,
                    currentRenderPassData.y1Coords,
                    currentRenderPassData.xa1Coords,
                    currentRenderPassData.ya1Coords,
                    currentRenderPassData.xb1Coords,
                    currentRenderPassData.yb1Coords);
        }

        // This closes beginDraw. The lines are issued after the fill, and the markers are drawn
        // after the drawing manager's pass has ended.
        drawingManager.endDraw();

        // Markers are drawn once per line at the same x positions: first on the Y values, then on
        // the Y1 values.
        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.y1Coords);
    }
}
