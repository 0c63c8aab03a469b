/*
 * Measures and places vertical axes stacked inside the right edge of the plot area. measureAxes
 * refreshes each axis's measurements and folds them into the shared ChartLayoutState. layoutAxes
 * then reads the same per-axis sizes, so it relies on a measure pass having run first.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RightAlignmentInnerAxisLayoutStrategy extends VerticalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int totalAxesSize = 0;

        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);

            axis.updateAxisMeasurements();
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            totalAxesSize += getRequiredAxisSize(axisLayoutState);

            // The top and bottom overhangs take the largest value across the axes, not a sum,
            // because the axes sit side by side.
            chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }

        // Math.max keeps any larger size already recorded in the state.
        chartLayoutState.rightInnerAreaSize = Math.max(chartLayoutState.rightInnerAreaSize, totalAxesSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromRightToLeft(right, top, bottom, axes);
    }
}
