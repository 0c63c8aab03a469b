/*
 * Base for axis parts measured against an axis, then placed into a rectangle.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

abstract class AxisLayoutElement extends MeasuredDrawableBase
{
    public abstract void measure(IAxis axis);
    public abstract void layout(Rect rect, IAxis axis);
}
