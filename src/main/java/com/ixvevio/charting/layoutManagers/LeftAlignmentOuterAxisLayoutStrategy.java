/*
 * Measures and places axes in the band to the left of the chart area: measureAxes sums each axis's
 * required size into leftOuterAreaSize, and layoutAxes starts from the band's right edge, which
 * DefaultLayoutManager sets to the plot's left edge.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

public class LeftAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState chartLayoutState) {
        int requiredSize = 0;
        for (IAxis axis : axes) {
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            requiredSize += getRequiredAxisSize(axisLayoutState);

            chartLayoutState.topOuterAreaSize = Math.max(chartLayoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            chartLayoutState.bottomOuterAreaSize = Math.max(chartLayoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }
        chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, requiredSize);
    }

    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Only the right, top and bottom edges are passed; the band's left edge is not used.
        layoutFromRightToLeft(right, top, bottom, axes);
    }
}
