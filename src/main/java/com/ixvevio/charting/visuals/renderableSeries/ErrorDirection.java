/*
 * Two directions: Vertical for Y errors and Horizontal for X errors.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * The axis along which error bars are drawn.
 */
public enum ErrorDirection {
    Vertical,
    Horizontal
}
