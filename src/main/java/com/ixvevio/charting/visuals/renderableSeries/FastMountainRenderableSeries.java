/*
 * Draws a mountain (area) series: a filled area between the line and the y = 0 level, an outline
 * along the line, and the point markers. internalUpdate stores the zero-line pixel coordinate, the
 * digital-line flag and the gap-closing choice in the MountainRenderPassData. internalDraw fills
 * the area in a triangle-strip context and then strokes the outline in a line-strip context, both
 * inside one beginDraw/endDraw pair. Fill and stroke are each drawn only when visible, and each
 * may be coloured per point by a matching fill or stroke palette.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.MountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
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

//**************************************************************
//
//      Description:            	A renderable series drawing a filled area under an XY Line plot.
//               			The area is styled by the area style and the outlining line by the stroke style.
//					The area uses an <see cref="IFillPaletteProvider" />, the line an <see cref="IStrokePaletteProvider" />.
//
//**************************************************************

public class FastMountainRenderableSeries extends BaseMountainRenderableSeries {
//**************************************************************
//      Properties
//**************************************************************
    protected final SmartPropertyBoolean isDigitalLineProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback);

    /**
     * Reads the digital-line flag; changes notify through invalidateElementCallback so the series
     * is redrawn.
     */
    public final boolean isDigitalLine() {
        return this.isDigitalLineProperty.getValue();
    }

    /**
     * The flag affects the area and the outline only after internalUpdate copies it into the pass
     * data.
     */
    public final void setIsDigitalLine(final boolean value) {
        this.isDigitalLineProperty.setStrongValue(value);
    }

//**************************************************************
//      Constructor
//**************************************************************
    public FastMountainRenderableSeries() {
        // By default, hit testing checks the filled area, then the point markers, then the
        // outline, and nearest-point lookup matches on both x and y.
        this(new MountainRenderPassData(),
                new CompositeHitProvider(new MountainHitProvider(), new PointMarkerHitProvider(), new LineHitProvider()),
                new NearestXyPointProvider());
    }


    protected FastMountainRenderableSeries(final MountainRenderPassData currentRenderPassData,
                                           final IHitProvider hitTestProvider,
                                           final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitTestProvider, nearestPointProvider);
        // Series info uses LerpXySeriesInfoProvider, as the line series does.
        this.setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

//**************************************************************
//      Implementation
//**************************************************************
    @Override
    protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        // The base update runs first; the zero coordinate is then computed with the pass data's y
        // calculator and becomes the lower edge of the filled area.
        super.internalUpdate(assetManager, renderPassState);
        MountainRenderPassData currentRenderPassData = (MountainRenderPassData) getCurrentRenderPassData();
        currentRenderPassData.zeroLineCoord = getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
        ((LineRenderPassData) currentRenderPassData).isDigitalLine = isDigitalLine();
        ((LineRenderPassData) currentRenderPassData).closeGaps = this.getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    @Override
    protected void internalDraw(
            final IRenderContext2D renderContext,
            final IAssetManager2D assetManager,
            final ISeriesRenderPassData renderPassData) {

        // A zero opacity skips the area, the outline and the markers.
        final float opacity = this.getOpacity();
        if (opacity == 0) {
            return;
        }

        final PenStyle stroke = this.getStrokeStyle();
        final BrushStyle fill = this.getAreaStyle();

        // The method returns only when both stroke and fill are null or hidden. Otherwise only the
        // visible ones are drawn below.
        if ((stroke == null || !stroke.isVisible()) && (fill == null || !fill.isVisible())) {
            return;
        }
        // From here on, at least one of fill and stroke is visible.
        MountainRenderPassData mountainData = (MountainRenderPassData)renderPassData;

        final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, mountainData);

        // The area is filled as a triangle strip between each line point and the zero line.
        final IDrawingContext dc = RenderContexts.getTrianglesStripContext();

        // area2D is null when the fill is null or hidden, and that null skips both area branches;
        // for example, with a visible stroke and a hidden fill, only the outline and the markers
        // are drawn.
        final IBrush2D area2D = fill != null && fill.isVisible() ? assetManager.createBrush(fill, this.getAreaBrushMappingMode(), opacity) : null;

        final boolean isDigitalLine = ((LineRenderPassData) mountainData).isDigitalLine;
        final boolean closeGaps = ((LineRenderPassData) mountainData).closeGaps;

        IPaletteProvider paletteProvider = this.getPaletteProvider();
        final float zeroLineY = mountainData.zeroLineCoord;

        // A fill palette colours the area per point through a brush colour provider built on the
        // base brush; without one, the plain brush fills it.
        if (area2D != null && paletteProvider instanceof IFillPaletteProvider) {
            final IFillPaletteProvider fillPaletteProvider = (IFillPaletteProvider) paletteProvider;
            final SolidBrushColorProvider brushColorProvider = new SolidBrushColorProvider(assetManager, area2D);
            drawingManager.iterateMountainArea(dc, brushColorProvider, mountainData.xCoords, mountainData.yCoords, fillPaletteProvider, isDigitalLine, closeGaps, zeroLineY);
        }
        else if (area2D != null) {
            drawingManager.iterateMountainArea(dc, area2D, mountainData.xCoords, mountainData.yCoords, isDigitalLine, closeGaps, zeroLineY);
        }

        // The outline uses a separate line-strip context and is drawn after the area, inside the
        // same beginDraw/endDraw pair.
        final IDrawingContext lines = RenderContexts.getLinesStripContext();

        // stroke2D is null when the stroke is null or hidden, and that null skips both outline
        // branches, in the same way as the fill.
        final IPen2D stroke2D = stroke != null && stroke.isVisible() ? assetManager.createPen(stroke, opacity) : null;

        // The outline takes only a stroke palette; if the palette is a fill palette, the outline
        // is drawn with the plain pen.
        if (stroke2D != null && paletteProvider instanceof IStrokePaletteProvider) {
            final IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;
            final SolidPenColorProvider penColorProvider = new SolidPenColorProvider(assetManager, stroke2D);
            drawingManager.iterateLines(lines, penColorProvider, mountainData.xCoords, mountainData.yCoords, strokePaletteProvider, isDigitalLine, closeGaps);
        }
        else if (stroke2D != null) {
            drawingManager.iterateLines(lines, stroke2D, mountainData.xCoords, mountainData.yCoords, isDigitalLine, closeGaps);
        }

        drawingManager.endDraw();
        // Markers are drawn after endDraw whenever the fill or the stroke is visible, even if the
        // stroke itself is hidden.
        this.drawPointMarkers(renderContext, assetManager, mountainData.xCoords, mountainData.yCoords);
    }


}
