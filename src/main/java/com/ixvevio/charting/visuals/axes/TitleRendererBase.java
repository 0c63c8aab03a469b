/*
 * Contract for title renderers: measure from axis settings, then position within a rectangle.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

abstract class TitleRendererBase extends AxisDrawableBase {
    public abstract void updateAxis(final IAxis axis);
    public abstract void layoutTitle(final Rect measure, final IAxis axis);
}
