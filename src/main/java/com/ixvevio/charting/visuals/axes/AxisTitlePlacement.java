/*
 * Six placements; Auto is the only one that reserves no extra space for the title.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Where DefaultAxisLayoutManager puts the axis title: Auto overlaps the axis, Left/Right/Top/Bottom
 * reserve space on that side, Center takes the side facing the chart.
 */
public enum AxisTitlePlacement {
    Auto,
    Left,
    Right,
    Top,
    Bottom,
    Center
}
