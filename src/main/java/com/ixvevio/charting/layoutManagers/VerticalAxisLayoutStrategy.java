/*
 * Shared helpers for axes stacked side by side along a vertical edge. Each axis occupies a column
 * made of its axisSize plus left and right padding, and the two layout helpers pack those columns
 * from one bound toward the other. addAxis also sets orientation 1, marked as vertical, on every
 * added axis.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class VerticalAxisLayoutStrategy extends AxisLayoutStrategyBase{

    /**
     * Gives the total column width; for axisSize 40 with paddings 5 and 3 this returns 48.
     */
    protected static int getRequiredAxisSize(AxisLayoutState axisLayoutState) {
        return axisLayoutState.axisSize + axisLayoutState.additionalLeftSize + axisLayoutState.additionalRightSize;
    }

    protected static void layoutFromLeftToRight(int left, int top, int bottom, List<IAxis> axes) {
        final int axesCount = axes.size();
        int currentLeft = left;
        for (int i = 0; i < axesCount; i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            int axisSize = axisLayoutState.axisSize;
            int additionalLeftSize = axisLayoutState.additionalLeftSize;
            int additionalRightSize = axisLayoutState.additionalRightSize;
            // With left 100 and sizes 40, 5 and 3, the column spans 100 to 148 and the axis gets
            // 105 to 145. The next column starts at 148.
            int  currentRight = currentLeft + axisSize + additionalLeftSize + additionalRightSize;
            int actualLeft = currentLeft + additionalLeftSize;
            int actualRight = currentRight - additionalRightSize;
            axis.layoutArea(actualLeft, top, actualRight, bottom);
            currentLeft = currentRight;
        }
    }

    protected static void layoutFromRightToLeft(int right, int top, int bottom, List<IAxis> axes) {

        final int axesCount = axes.size();
        int currentRight = right;
        for (int i = 0; i < axesCount; i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            int axisSize = axisLayoutState.axisSize;
            int additionalLeftSize = axisLayoutState.additionalLeftSize;
            int additionalRightSize = axisLayoutState.additionalRightSize;
            // Mirror of the left-to-right pass: with right 500 and sizes 40, 5 and 3, the column
            // spans 452 to 500 and the axis gets 457 to 497. The next column ends at 452.
            int  currentLeft = currentRight - axisSize - additionalLeftSize - additionalRightSize;
            int actualLeft = currentLeft + additionalLeftSize;
            int actualRight = currentRight - additionalRightSize;
            axis.layoutArea(actualLeft, top, actualRight, bottom);
            currentRight = currentLeft;
        }
    }

    @Override
    public void addAxis(IAxis axis)
    {
        super.addAxis(axis);
        // vertical orientation
        axis.setOrientation(1);
    }
}
