/*
 * Two modes; with Relative, an error of 0.1 on a value of 50 spans 5 units.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How error values are read: Relative as a fraction of the data value, Absolute as data units.
 */
public enum ErrorType {
    Relative,
    Absolute
}
