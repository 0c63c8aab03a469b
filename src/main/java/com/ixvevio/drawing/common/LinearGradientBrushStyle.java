package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A linear gradient from startColor to endColor. The start and end points are relative to the
 * filled bounds: (0, 0) is the top-left corner and (1, 1) the bottom-right one.
 */
public class LinearGradientBrushStyle extends BrushStyle {

    private final float x0, y0, x1, y1;
    private final int endColor;

    public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        super(startColor);
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.endColor = endColor;
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(color) != 0 || Color.alpha(endColor) != 0;
    }

    @Override
    public void initPaint(Paint paint, float left, float top, float right, float bottom) {
        final float width = right - left;
        final float height = bottom - top;

        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setAntiAlias(true);
        // The shader supplies the colours; the paint colour only carries the alpha.
        paint.setColor(Color.BLACK);
        paint.setShader(new LinearGradient(left + x0 * width, top + y0 * height, left + x1 * width, top + y1 * height,
                color, endColor, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LinearGradientBrushStyle other = (LinearGradientBrushStyle) o;
        return color == other.color && endColor == other.endColor
                && Float.compare(x0, other.x0) == 0 && Float.compare(y0, other.y0) == 0
                && Float.compare(x1, other.x1) == 0 && Float.compare(y1, other.y1) == 0;
    }

    @Override
    public int hashCode() {
        int result = color;
        result = 31 * result + endColor;
        result = 31 * result + Float.floatToIntBits(x0);
        result = 31 * result + Float.floatToIntBits(y0);
        result = 31 * result + Float.floatToIntBits(x1);
        result = 31 * result + Float.floatToIntBits(y1);
        return result;
    }
}
