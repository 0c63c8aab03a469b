package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * A pen with an optional dash pattern (on and off lengths in pixels, as DashPathEffect takes them).
 */
public class SolidPenStyle extends PenStyle {

    public static final PenStyle DEFAULT_PEN_STYLE = new SolidPenStyle(Color.WHITE, true, 1f, null);

    private final float[] strokeDashArray;

    public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(color, antiAliasing, thickness);
        this.strokeDashArray = strokeDashArray;
    }

    @Override
    public void initPaint(Paint paint) {
        super.initPaint(paint);
        if (strokeDashArray != null) {
            paint.setPathEffect(new DashPathEffect(strokeDashArray, 0));
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Arrays.equals(strokeDashArray, ((SolidPenStyle) o).strokeDashArray);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Arrays.hashCode(strokeDashArray);
    }
}
