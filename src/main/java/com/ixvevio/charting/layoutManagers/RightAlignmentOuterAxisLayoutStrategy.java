/*
 * Measures and places vertical axes stacked outside the right edge of the plot area, reserving
 * their summed widths in rightOuterAreaSize of the shared ChartLayoutState.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RightAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int totalAxesSize = 0;

        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            totalAxesSize += getRequiredAxisSize(axisLayoutState);
            chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }

        // Math.max keeps any larger size already recorded in the state.
        chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, totalAxesSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes are packed starting at the left bound, with the first axis touching it and each
        // later one to the right of the previous.
        layoutFromLeftToRight(left, top, bottom, axes);
    }
}
