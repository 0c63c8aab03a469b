/*
 * Two modes; with Relative, a spacing of 0.5 on 20-pixel columns gives 10 pixels.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How the spacing between side-by-side columns is read: Absolute in pixels, Relative as a fraction
 * of the column width.
 */
public enum SpacingMode {
    Absolute,
    Relative
}
