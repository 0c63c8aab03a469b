/*
 * Turns a BrushStyle into an android Paint for filling. CanvasRenderContext asks for the paint
 * with the bounds of each fill, or with the viewport bounds when mappingMode is PerScreen. The
 * style then lays any gradient over that area, and the alpha is scaled by the brush opacity.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.utility.ColorUtil;

/**
 * A fill made from a BrushStyle. The Paint is set up for the bounds of each fill, which a gradient
 * spans.
 */
final class CanvasBrush implements IBrush2D {

    /**
     * This field is read by CanvasRenderContext to choose which bounds the gradient spans.
     */
    final TextureMappingMode mappingMode;
    private final BrushStyle brushStyle;
    private final float opacity;
    /**
     * One Paint is reused by every getPaint call. A returned paint is therefore only valid until
     * the next call.
     */
    private final Paint paint = new Paint();

    CanvasBrush(BrushStyle brushStyle, TextureMappingMode mappingMode, float opacity) {
        this.brushStyle = brushStyle;
        this.mappingMode = mappingMode;
        this.opacity = opacity;
    }

    Paint getPaint(float left, float top, float right, float bottom) {
        brushStyle.initPaint(paint, left, top, right, bottom);
        // The style sets the paint up first, and its alpha is then scaled. For example, alpha 200
        // at opacity 0.5 gives 100.
        paint.setAlpha(Math.round(paint.getAlpha() * opacity));
        return paint;
    }

    @Override
    public int getColorCode() {
        return ColorUtil.argb(brushStyle.getColor(), opacity);
    }

    @Override
    public boolean isTransparent() {
        // A brush draws nothing if its style is not visible or its opacity is zero or less.
        return !brushStyle.isVisible() || opacity <= 0;
    }

    @Override
    public void dispose() {
    }
}
