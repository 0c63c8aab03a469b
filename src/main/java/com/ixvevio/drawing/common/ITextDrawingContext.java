package com.ixvevio.drawing.common;

/**
 * Draws text in one font and colour; obtained from IRenderContext2D.beginTextDrawing.
 */
public interface ITextDrawingContext {

    /**
     * Draws the text with the top-left corner of its measured bounds (IFont.measureText) at x, y.
     */
    void drawText(float x, float y, String text);

    void end();
}
