/*
 * One callback given the changed segment, from which the listener reads its current state.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Told when a pie segment changes (any property, or its selection, by where the listener is
 * registered).
 */
public interface PieSegmentChangeListener {
    void onPieSegmentChanged(IPieSegment pieSegment);
}
