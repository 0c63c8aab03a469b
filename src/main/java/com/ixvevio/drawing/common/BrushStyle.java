/*
 * Describes a fill that a brush is built from. Subclasses set an android Paint up for a given
 * rectangle, which a gradient spans.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

/**
 * A fill. The bounds given to initPaint are the area a gradient spans.
 */
public abstract class BrushStyle extends Style {

    /**
     * The colour is an ARGB int, as android Color uses.
     */
    protected final int color;

    protected BrushStyle(int color) {
        this.color = color;
    }

    /**
     * The brush colour; for a gradient, its start colour.
     */
    public final int getColor() {
        return color;
    }

    /**
     * Sets the paint up to fill with this brush over the rectangle left, top, right, bottom.
     */
    public abstract void initPaint(Paint paint, float left, float top, float right, float bottom);
}
