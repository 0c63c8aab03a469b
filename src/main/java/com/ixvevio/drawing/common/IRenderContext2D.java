package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;

/**
 * 2D drawing in pixel coordinates of the viewport. Float arrays are read from start for length
 * floats. Rectangles are given by two opposite corners in any order.
 */
public interface IRenderContext2D {

    int getViewportWidth();

    int getViewportHeight();

    void save();

    void restore();

    void translate(float dx, float dy);

    /**
     * Swaps the x and y axes of the current transform until the matching restore.
     */
    void swapAxes();

    void setClipRect(int left, int top, int right, int bottom);

    void drawLine(float x1, float y1, float x2, float y2, IPen2D pen);

    /**
     * Independent segments x1, y1, x2, y2.
     */
    void drawLines(float[] points, int start, int length, IPen2D pen);

    /**
     * One polyline through the vertices x, y.
     */
    void drawLinesStrip(float[] points, int start, int length, IPen2D pen);

    void drawRect(float x1, float y1, float x2, float y2, IPen2D pen);

    void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush);

    /**
     * Rectangles x1, y1, x2, y2.
     */
    void fillRects(float[] points, int start, int length, IBrush2D brush);

    /**
     * A triangle strip through the vertices x, y: each vertex with the two before it makes a
     * triangle.
     */
    void fillTrianglesStrip(float[] points, int start, int length, IBrush2D brush);

    /**
     * Draws the texture at its own size with its top-left corner at x, y.
     */
    void drawSprite(ITexture2D texture, float x, float y);

    /**
     * Draws the texture at its own size with its top-left corner at each vertex x, y.
     */
    void drawSprites(ITexture2D texture, float[] points, int start, int length, float opacity);

    /**
     * Stretches the texture so its top-left corner lands on x1, y1 and its bottom-right corner on
     * x2, y2 (mirrored when x2 < x1 or y2 < y1).
     */
    void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2);

    void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity);

    /**
     * Stretches the texture over each rectangle x1, y1, x2, y2, as drawTexture does.
     */
    void drawTexture(ITexture2D texture, float[] points, int start, int length, float opacity);

    /**
     * Runs the action with a Canvas that paints into the texture.
     */
    void drawCanvasTexture(ITexture2D texture, Action1<Canvas> action);

    /**
     * Replaces the texture's pixels with width * height ARGB colours, row by row, from offset.
     */
    void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset);

    ITextDrawingContext beginTextDrawing(IFont font, int textColor);
}
