/*
 * Measures and places axes in the band below the chart area: measureAxes sums the stacked heights
 * of the axes into bottomOuterAreaSize, and layoutAxes stacks them downward from the band's top
 * edge, so the first axis touches the chart.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class BottomAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int requiredSize = 0;
        for (IAxis axis : axes) {
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            requiredSize += getRequiredAxisSize(axisLayoutState);

            chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }
        // Vertical strategies also raise bottomOuterAreaSize with their bottom overhang, so
        // Math.max keeps whichever is larger; for example, an overhang of 40 beats a stacked sum
        // of 37.
        chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, requiredSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromTopToBottom(left, top, right, axes);
    }
}
