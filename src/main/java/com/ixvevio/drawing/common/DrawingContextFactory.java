/*
 * Holds the shared stateless drawing contexts that read a float range of a vertex buffer. Each one
 * passes the range to the matching IRenderContext2D call. Each casts the IPathColor it is given to
 * a pen or a brush, so a wrong kind fails with ClassCastException.
 */
package com.ixvevio.drawing.common;

/**
 * The shared drawing contexts for vertex buffers. Each reads its range as:
 * <ul>
 * <li>LINES: segments x1, y1, x2, y2, stroked with an IPen2D;</li>
 * <li>LINES_STRIP: one polyline through vertices x, y, stroked with an IPen2D;</li>
 * <li>TRIANGLES_STRIP: a triangle strip through vertices x, y, filled with an IBrush2D;</li>
 * <li>FILL_RECTS / DRAW_RECTS: rectangles x1, y1, x2, y2 (opposite corners in any order), filled
 * with an IBrush2D / outlined with an IPen2D.</li>
 * </ul>
 */
public final class DrawingContextFactory {

    public static final IDrawingContext LINES_DRAWING_CONTEXT = new IDrawingContext() {
        @Override
        public void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length) {
            // Rounding the length down to whole segments is left to drawLines.
            renderContext.drawLines(points, start, length, (IPen2D) pathColor);
        }
    };

    public static final IDrawingContext LINES_STRIP_DRAWING_CONTEXT = new IDrawingContext() {
        @Override
        public void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length) {
            renderContext.drawLinesStrip(points, start, length, (IPen2D) pathColor);
        }
    };

    public static final IDrawingContext TRIANGLES_STRIP_DRAWING_CONTEXT = new IDrawingContext() {
        @Override
        public void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length) {
            // The strip needs at least three vertices, a check made by fillTrianglesStrip.
            renderContext.fillTrianglesStrip(points, start, length, (IBrush2D) pathColor);
        }
    };

    public static final IDrawingContext FILL_RECTS_DRAWING_CONTEXT = new IDrawingContext() {
        @Override
        public void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length) {
            renderContext.fillRects(points, start, length, (IBrush2D) pathColor);
        }
    };

    public static final IDrawingContext DRAW_RECTS_DRAWING_CONTEXT = new IDrawingContext() {
        @Override
        public void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length) {
            final IPen2D pen = (IPen2D) pathColor;
            // Only whole quadruples are outlined. For example, 9 floats give rectangles at start
            // and start+4, and the last float is ignored.
            for (int i = start, end = start + length - 3; i < end; i += 4) {
                renderContext.drawRect(points[i], points[i + 1], points[i + 2], points[i + 3], pen);
            }
        }
    };

    private DrawingContextFactory() {
    }
}
