/*
 * One callback naming the axis whose series data range changed.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Told when the data range of the series on an axis changes.
 */
public interface DataRangeChangeListener {
    void onDataRangeChanged(IAxisCore axis);
}
