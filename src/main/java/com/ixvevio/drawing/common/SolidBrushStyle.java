package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A fill with one colour.
 */
public class SolidBrushStyle extends BrushStyle {

    public SolidBrushStyle(int color) {
        super(color);
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(color) != 0;
    }

    @Override
    public void initPaint(Paint paint, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && color == ((SolidBrushStyle) o).color);
    }

    @Override
    public int hashCode() {
        return color;
    }
}
