/*
 * Ordinal-sensitive enum: reordering the constants changes which side callers that switch on
 * ordinal() choose.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * The side of the chart an axis is placed on. Several callers switch on ordinal(), so the order is
 * Right, Left, Top, Bottom, Auto; Auto places X axes at the bottom and Y axes on the right.
 */
public enum AxisAlignment {
    Right,
    Left,
    Top,
    Bottom,
    Auto
}
