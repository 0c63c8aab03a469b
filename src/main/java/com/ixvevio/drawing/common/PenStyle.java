package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A stroke: colour, antialiasing and thickness in pixels.
 */
public class PenStyle extends Style {

    public final boolean antiAliasing;
    public final float thickness;
    private final int color;

    public PenStyle(int color, boolean antiAliasing, float thickness) {
        this.color = color;
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
    }

    public final int getColor() {
        return color;
    }

    /**
     * A pen needs a colour that is not fully transparent and a positive thickness.
     */
    @Override
    public boolean isVisible() {
        return Color.alpha(color) != 0 && thickness > 0;
    }

    /**
     * Sets the paint up to stroke with this pen.
     */
    public void initPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeWidth(thickness);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PenStyle other = (PenStyle) o;
        return color == other.color && antiAliasing == other.antiAliasing && Float.compare(thickness, other.thickness) == 0;
    }

    @Override
    public int hashCode() {
        int result = color;
        result = 31 * result + (antiAliasing ? 1 : 0);
        result = 31 * result + Float.floatToIntBits(thickness);
        return result;
    }
}
