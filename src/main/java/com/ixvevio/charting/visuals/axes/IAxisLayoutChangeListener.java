/*
 * One callback with no arguments, so the listener must read the axis settings itself.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Told when a setting that changes an axis's layout (alignment, title placement, ...) changes.
 */
public interface IAxisLayoutChangeListener {
    void onAxisLayoutChanged();
}
