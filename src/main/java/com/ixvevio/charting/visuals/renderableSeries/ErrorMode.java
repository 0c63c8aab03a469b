/*
 * Three modes; High and Low each leave out the opposite whisker.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Which whiskers of an error bar are drawn: both, only the high one or only the low one.
 */
public enum ErrorMode {
    Both,
    High,
    Low
}
