/*
 * Holds the stroke Paint that CanvasRenderContext draws lines and rectangle outlines with. It is
 * built once from a PenStyle, with its alpha scaled by opacity at construction.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * A stroke Paint made from a PenStyle, its alpha multiplied by an opacity.
 */
final class CanvasPen implements IPen2D {

    final Paint paint = new Paint();
    private final PenStyle penStyle;

    CanvasPen(PenStyle penStyle, float opacity) {
        this.penStyle = penStyle;
        penStyle.initPaint(paint);
        // For example, style alpha 255 at opacity 0.4 rounds to 102. The opacity is not kept after
        // this.
        paint.setAlpha(Math.round(paint.getAlpha() * opacity));
    }

    @Override
    public float getThickness() {
        return penStyle.thickness;
    }

    @Override
    public boolean getAntialised() {
        return penStyle.antiAliasing;
    }

    @Override
    public int getColorCode() {
        // The colour code carries the alpha already scaled by opacity.
        return paint.getColor();
    }

    @Override
    public boolean isTransparent() {
        // Only the scaled alpha is tested, so an opacity near zero that rounds the alpha to 0
        // makes the pen transparent.
        return paint.getAlpha() == 0;
    }

    @Override
    public void dispose() {
    }
}
