/*
 * Holds a TextPaint set up once from a FontStyle. It is used to measure text, and
 * CanvasRenderContext copies it before drawing text.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Rect;
import android.text.TextPaint;

import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IFont;

final class CanvasFont implements IFont {

    final TextPaint paint = new TextPaint();

    CanvasFont(FontStyle fontStyle) {
        fontStyle.initPaint(paint);
    }

    @Override
    public void measureText(String text, Rect bounds) {
        // The bounds come from the paint and are relative to the text's baseline origin.
        paint.getTextBounds(text, 0, text.length(), bounds);
    }
}
