/*
 * Callback given the axis, the old and new ranges, and whether the change is part of an animation.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.data.model.IRange;

/**
 * Told after an axis's visible range changes, once the axis has rebuilt its coordinate calculator.
 */
public interface VisibleRangeChangeListener {
    void onVisibleRangeChanged(IAxisCore axis, IRange oldRange, IRange newRange, boolean isAnimating);
}
