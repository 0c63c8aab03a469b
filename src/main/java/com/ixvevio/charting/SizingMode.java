package com.ixvevio.charting;

/**
 * How a size is read: in pixels (Absolute) or as a fraction of the available size (Relative).
 */
public enum SizingMode {
    Absolute,
    Relative
}
