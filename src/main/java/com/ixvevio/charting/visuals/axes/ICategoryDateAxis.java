/*
 * Adds one getter to the axis core; callers must check for -1 before using the value as a
 * duration.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Category axis whose labels are dates; the bar time frame is the time between two bars, -1 when
 * it is to be derived from the data.
 */
public interface ICategoryDateAxis extends IAxisCore {
    double getBarTimeFrame();
}
