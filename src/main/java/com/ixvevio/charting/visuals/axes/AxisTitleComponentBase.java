/*
 * Declares the measure and arrange steps that axis title components implement for an axis.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

/**
 * @exclude
 */
abstract class AxisTitleComponentBase extends AxisComponentBase {
    public abstract void measure(IAxis axis);

    public abstract void arrange(Rect availableSize, IAxis axis);
}
