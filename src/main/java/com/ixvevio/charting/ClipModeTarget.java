package com.ixvevio.charting;

/**
 * The range a scroll is clipped to. Ordinals are read by XAxisDragModifier: 1 is the data range,
 * 2 the visible range limit, any other the maximum range.
 */
public enum ClipModeTarget {
    MaximumRange,
    DataRange,
    VisibleRangeLimit
}
