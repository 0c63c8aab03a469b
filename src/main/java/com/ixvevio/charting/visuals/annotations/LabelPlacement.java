/*
 * Ten placements; because ordinals are used, a new value must go at the end or every ordinal-based
 * lookup shifts.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * Where a label sits against its line. The line annotations place labels by the ordinal, so the
 * order matters; Auto is resolved to one of the others before that.
 */
public enum LabelPlacement {
    Right,
    TopRight,
    BottomRight,
    Bottom,
    Left,
    TopLeft,
    BottomLeft,
    Top,
    Axis,
    Auto
}
