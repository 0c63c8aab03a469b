/*
 * Exposes shared drawing contexts from DrawingContextFactory through static getters. Callers
 * therefore reuse the same instances for line strips, line segments, triangle strips, and filled
 * or outlined rectangles.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.DrawingContextFactory;
import com.ixvevio.drawing.common.IDrawingContext;

final class RenderContexts {
	private static final IDrawingContext linesStripContext = DrawingContextFactory.LINES_STRIP_DRAWING_CONTEXT;
	private static final IDrawingContext linesContext = DrawingContextFactory.LINES_DRAWING_CONTEXT;

	private static final IDrawingContext trianglesStripContext = DrawingContextFactory.TRIANGLES_STRIP_DRAWING_CONTEXT;

	private static final IDrawingContext fillRectsContext = DrawingContextFactory.FILL_RECTS_DRAWING_CONTEXT;
	private static final IDrawingContext drawRectsContext = DrawingContextFactory.DRAW_RECTS_DRAWING_CONTEXT;

	/**
	 * Public, static and mutable, so a value written by any caller is seen by every other user of
	 * this class.
	 */
	public static int renderFlags;

	public static IDrawingContext getLinesStripContext() {
		return linesStripContext;
	}

	public static IDrawingContext getLinesContext() {
		return linesContext;
	}

	public static IDrawingContext getTrianglesStripContext() {
		return trianglesStripContext;
	}

	public static IDrawingContext getFillRectsContext() {
		return fillRectsContext;
	}

	public static IDrawingContext getDrawRectsContext() {
		return drawRectsContext;
	}
}
