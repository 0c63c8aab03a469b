package com.ixvevio.charting.modifiers;

/**
 * The side of a point to which a tooltip or marker is shifted.
 */
public enum Placement {
    TopLeft,
    Top,
    TopRight,
    Left,
    Right,
    BottomLeft,
    Bottom,
    BottomRight
}
