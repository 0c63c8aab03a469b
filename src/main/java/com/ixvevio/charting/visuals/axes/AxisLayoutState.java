/*
 * Holds an axis size and the extra space on each of its four sides as mutable ints, and clear()
 * sets all five back to zero.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.ICleanable;

public final class AxisLayoutState implements ICleanable {
    public int axisSize;
    public int additionalLeftSize;
    public int additionalRightSize;
    public int additionalTopSize;
    public int additionalBottomSize;

    @Override
    public void clear() {
        axisSize = 0;
        // All four side margins take this one zero value.
        final int additionalSize = 0;
        additionalLeftSize = additionalSize;
        additionalRightSize = additionalSize;
        additionalTopSize = additionalSize;
        additionalBottomSize = additionalSize;
    }
}
