/*
 * Four targets: above or below the series, or on an axis.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * The surface an annotation is placed on.
 */
public enum AnnotationSurfaceEnum {
    AboveChart,
    BelowChart,
    XAxis,
    YAxis
}
