package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IAttachable;

/**
 * Places a surface's axes and its plot area. The surface attaches its axes through it.
 */
public interface ILayoutManager extends IAttachable {
    void attachAxis(IAxis axis, boolean isXAxis);

    void detachAxis(IAxis axis);

    void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAxisAlignment, boolean oldIsCenterAxis,
                                AxisAlignment newAxisAlignment, boolean newIsCenterAxis);

    /**
     * Measures and lays out the axes and the plot area in a surface of the given size, and returns
     * the size of the plot area.
     */
    Size onLayoutChart(int width, int height);
}
