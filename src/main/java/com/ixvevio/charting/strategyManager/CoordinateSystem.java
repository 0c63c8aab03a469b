package com.ixvevio.charting.strategyManager;

/**
 * The coordinate system annotations are placed in.
 */
public enum CoordinateSystem {
    Cartesian
}
