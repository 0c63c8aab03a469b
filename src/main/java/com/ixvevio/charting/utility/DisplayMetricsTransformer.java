/*
 * Converts lengths in dp, sp, points, inches or millimetres into whole pixels with
 * TypedValue.applyDimension, using display metrics that the constructor reads once from the
 * context's resources.
 */
package com.ixvevio.charting.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayMetricsTransformer implements IDisplayMetricsTransformer {
    private final DisplayMetrics displayMetrics;

    public DisplayMetricsTransformer(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private int toPixels(int type, float rawDisplayUnit) {
        // Math.round gives the nearest pixel, with halves rounded up; 1.5 dp at density 1.5 is
        // 2.25 pixels and returns 2.
        return Math.round(TypedValue.applyDimension(type, rawDisplayUnit, displayMetrics));
    }

    @Override
    public int transformFromDeviceIndependentPixels(float displayUnit) {
        return toPixels(TypedValue.COMPLEX_UNIT_DIP, displayUnit);
    }

    @Override
    public int transformFromScaledPixels(float displayUnit) {
        return toPixels(TypedValue.COMPLEX_UNIT_SP, displayUnit);
    }

    @Override
    public int transformFromPoints(float displayUnit) {
        return toPixels(TypedValue.COMPLEX_UNIT_PT, displayUnit);
    }

    @Override
    public int transformFromInches(float displayUnit) {
        return toPixels(TypedValue.COMPLEX_UNIT_IN, displayUnit);
    }

    @Override
    public int transformFromMillimeters(float displayUnit) {
        return toPixels(TypedValue.COMPLEX_UNIT_MM, displayUnit);
    }
}
