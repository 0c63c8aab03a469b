/*
 * Measures and places axes docked inside the chart area's left edge: measureAxes sums each axis's
 * required size into leftInnerAreaSize, and layoutAxes hands the axes to layoutFromLeftToRight,
 * starting at that edge.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class LeftAlignmentInnerAxisLayoutStrategy extends VerticalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int requiredSize = 0;
        for (IAxis axis : axes) {
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            requiredSize += getRequiredAxisSize(axisLayoutState);

            // The top and bottom overhang of a vertical axis widens the shared outer bands above
            // and below the chart, keeping the largest value seen.
            chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }
        chartLayoutState.leftInnerAreaSize = Math.max(chartLayoutState.leftInnerAreaSize, requiredSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromLeftToRight(left, top, bottom, axes);
    }
}
