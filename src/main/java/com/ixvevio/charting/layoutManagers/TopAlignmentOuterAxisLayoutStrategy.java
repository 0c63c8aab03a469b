/*
 * Measures and places horizontal axes stacked outside the top edge of the plot area. Summed axis
 * sizes go into topOuterAreaSize, and the largest side overhangs go into the left and right outer
 * areas.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class TopAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int totalAxesSize = 0;

        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            totalAxesSize += getRequiredAxisSize(axisLayoutState);
            chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }

        // A larger value already in the state is kept.
        chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, totalAxesSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Only the bottom bound is passed as the vertical starting edge, so top is unused here.
        layoutFromBottomToTop(left, bottom, right, axes);
    }
}
