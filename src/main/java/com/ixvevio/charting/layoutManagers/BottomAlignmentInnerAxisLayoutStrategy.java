/*
 * Measures and places axes docked inside the chart area's bottom edge: measureAxes sums the
 * stacked heights of the axes into bottomInnerAreaSize, and layoutAxes stacks them upward from
 * that edge, with the first axis in the list lowest.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class BottomAlignmentInnerAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int requiredSize = 0;
        for (IAxis axis : axes) {
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            requiredSize += getRequiredAxisSize(axisLayoutState);

            // Overhang beside an axis widens the shared outer side areas, and Math.max keeps the
            // largest value stored by any strategy measured so far in this pass.
            chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }
        chartLayoutState.bottomInnerAreaSize = Math.max(chartLayoutState.bottomInnerAreaSize, requiredSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromBottomToTop(left, bottom, right, axes);
    }
}
