/*
 * Measures and places horizontal axes stacked inside the top edge of the plot area. Each axis's
 * required size is summed into topInnerAreaSize, while its left and right overhangs widen the side
 * outer areas to the largest seen. layoutAxes then hands the left, top and right bounds to
 * layoutFromTopToBottom.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class TopAlignmentInnerAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {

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
        chartLayoutState.topInnerAreaSize = Math.max(chartLayoutState.topInnerAreaSize, totalAxesSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromTopToBottom(left, top, right, axes);
    }
}
