/*
 * Two modes; for the values 1, NaN, 3, ClosedLines draws straight from 1 to 3.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How a line treats NaN values: Gaps leaves a break at each NaN, ClosedLines joins the points on
 * either side.
 */
public enum LineDrawMode {
    Gaps,
    ClosedLines
}
