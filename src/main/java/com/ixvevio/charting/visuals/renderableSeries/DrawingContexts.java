/*
 * Gives renderable series their drawing contexts in one place. The strip, line, triangle strip and
 * rectangle contexts are taken once from the factory and shared by every caller. The point marker
 * and texture contexts are created fresh on each call, because they carry values given by the
 * caller.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.DrawingContextFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;

final class DrawingContexts {
    /**
     * Static singletons from the factory. Every series that asks for one gets the same instance.
     */
    private final static IDrawingContext linesStripContext = DrawingContextFactory.LINES_STRIP_DRAWING_CONTEXT;
    private final static IDrawingContext linesContext = DrawingContextFactory.LINES_DRAWING_CONTEXT;
    private final static IDrawingContext trianglesStripContext = DrawingContextFactory.TRIANGLES_STRIP_DRAWING_CONTEXT;
    private final static IDrawingContext fillRectsContext = DrawingContextFactory.FILL_RECTS_DRAWING_CONTEXT;
    private final static IDrawingContext drawRectsContext = DrawingContextFactory.DRAW_RECTS_DRAWING_CONTEXT;

    public static IDrawingContext getLinesStripContext() {
        return linesStripContext;
    }

    public static IDrawingContext getLinesContext() {
        return linesContext;
    }

    public static IDrawingContext getTrianglesStripContext() {
        return trianglesStripContext;
    }

    /**
     * Makes a new context on each call, bound to the given asset manager, marker and marker size.
     * A change to any of these needs a new context.
     */
    public static IDrawingContext createPointMarkerContext(final IAssetManager2D assetManager,
                                                                 final IPointMarker pointMarker,
                                                                 final float markerSize) {
        return new PointMarkerDrawingContext(assetManager, pointMarker, markerSize);
    }

    /**
     * Opacity is fixed when the context is created, so a different opacity needs a new context.
     */
    public static IDrawingContext createTextureContext(final float opacity) {
        return new TextureDrawingContext(opacity);
    }

    public static IDrawingContext getFillRectsContext() {
        return fillRectsContext;
    }

    public static IDrawingContext getDrawRectsContext() {
        return drawRectsContext;
    }
}
