package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Each layout pass calls measureAxes on every strategy before any layoutAxes.
 */
public interface IAxisLayoutStrategy
{
    void addAxis(IAxis axis);

    void removeAxis(IAxis axis);

    void measureAxes(final int availableWidth, final int availableHeight, final ChartLayoutState layoutState);

    void layoutAxes(final int left, final int top, final int right, final int bottom);
}
