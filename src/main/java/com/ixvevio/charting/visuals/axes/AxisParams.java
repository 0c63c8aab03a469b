/*
 * Plain mutable holder of an axis's orientation flags, viewport dimension and offset.
 */
package com.ixvevio.charting.visuals.axes;

public class AxisParams {
    public boolean isXAxis;
    public boolean isHorizontalAxis;
    public boolean flipCoordinates;
    public int viewportDimension;
    public int offset;
}
