package com.ixvevio.charting;

/**
 * The directions an operation (drag, resize, zoom) acts in: X only, Y only, or both.
 */
public enum Direction2D {
    XDirection,
    YDirection,
    XyDirection
}
