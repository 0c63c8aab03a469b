/*
 * Four modes; the two single-axis modes read one direction as a fraction and the other as data
 * values.
 */
package com.ixvevio.charting.visuals.annotations;

/**
 * How an annotation's X and Y values are read: as data values (Absolute), or as fractions of the
 * surface (0 to 1) in both directions (Relative) or in one of them.
 */
public enum AnnotationCoordinateMode {
    Absolute,
    Relative,
    RelativeX,
    RelativeY
}
