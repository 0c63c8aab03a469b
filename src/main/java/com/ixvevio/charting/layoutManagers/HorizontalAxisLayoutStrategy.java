/*
 * Base class for strategies that stack horizontal axes in a band above or below the chart area.
 * Adding an axis forces horizontal orientation, and getRequiredAxisSize gives the height one axis
 * takes, including its overhangs. The two layout helpers walk the axis list, giving each axis its
 * own band and moving the running edge by that height.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class HorizontalAxisLayoutStrategy extends AxisLayoutStrategyBase {

    @Override
    public void addAxis(IAxis axis) {
        super.addAxis(axis);
        // 0 is the horizontal orientation
        axis.setOrientation(0);
    }

    protected static int getRequiredAxisSize(AxisLayoutState axisLayoutState) {
        return axisLayoutState.axisSize + axisLayoutState.additionalTopSize + axisLayoutState.additionalBottomSize;
    }

    /**
     * Example: iTop 100, axisSize 30, additionalTopSize 5 and additionalBottomSize 2 give a band
     * from 105 to 135, and the next axis starts at 137.
     */
    protected static void layoutFromTopToBottom(int left, int iTop, int right, List<IAxis> axes) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int requiredAxisSize = axisLayoutState.axisSize + axisLayoutState.additionalBottomSize + axisLayoutState.additionalTopSize;

            int top = iTop + axisLayoutState.additionalTopSize;
            int bottom = iTop + requiredAxisSize - axisLayoutState.additionalBottomSize;

            ((ILayoutable) axis).layoutArea(left, top, right, bottom);

            iTop = iTop + requiredAxisSize;

        }
    }

    /**
     * The same walk, going upward: iBottom 500 with sizes 30, 5 and 2 places the axis from 468 to
     * 498 and moves iBottom to 463.
     */
    protected static void layoutFromBottomToTop(int left, int iBottom, int right, List<IAxis> axes) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            int top = iBottom;
            AxisLayoutState axisLayoutState = axes.get(i).getAxisLayoutState();
            iBottom = iBottom - (axisLayoutState.axisSize + axisLayoutState.additionalBottomSize + axisLayoutState.additionalTopSize);
            int bottom = iBottom + axisLayoutState.additionalTopSize;
            ((ILayoutable) axes.get(i)).layoutArea(left, bottom, right, top - axisLayoutState.additionalBottomSize);
        }
    }
}
