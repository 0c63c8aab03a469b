/*
 * Lets callers draw any vertex-buffer range through one call. The chosen context decides how the
 * floats are read and which kind of IPathColor it needs.
 */
package com.ixvevio.drawing.common;

/**
 * Draws one range of a vertex buffer: the floats points[start] .. points[start + length - 1].
 * The context decides what the floats mean (see DrawingContextFactory).
 */
public interface IDrawingContext {

    void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int start, int length);
}
