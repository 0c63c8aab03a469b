/*
 * Four orientations; Rotated and Vertical turn the title text in opposite directions.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * How DefaultAxisTitleRenderer draws the title: Horizontal, Rotated or Vertical; Auto is horizontal
 * on horizontal axes and rotated otherwise.
 */
public enum AxisTitleOrientation {
    Horizontal,
    Rotated,
    Vertical,
    Auto
}
