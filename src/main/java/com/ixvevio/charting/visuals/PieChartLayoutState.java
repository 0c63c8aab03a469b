/*
 * Holds mutable pie layout results as public fields: centre point, outer radius, pixels per
 * relative unit and series spacing.
 */
package com.ixvevio.charting.visuals;

import android.graphics.PointF;

import com.ixvevio.core.framework.ICleanable;

public class PieChartLayoutState implements ICleanable {
    /**
     * The field is final, so clear resets it in place with set rather than replacing it.
     */
    public final PointF center = new PointF();
    public float outerRadius;
    public float pixelPerRelativeUnit;
    public float absoluteSeriesSpacing;

    @Override
    public void clear() {
        // NaN marks each value as not yet computed; because NaN is unequal to everything, readers
        // must test with Float.isNaN.
        center.set(Float.NaN, Float.NaN);
        outerRadius = Float.NaN;
        pixelPerRelativeUnit = Float.NaN;
        absoluteSeriesSpacing = Float.NaN;
    }
}
