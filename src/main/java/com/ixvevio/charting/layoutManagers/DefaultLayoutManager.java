/*
 * Lays out a chart view as a central plot rectangle ringed by eight axis bands, an outer and an
 * inner band on each side, each owned by its own strategy. Axes are routed to a strategy by
 * alignment, center flag and X/Y role when attached, moved between strategies when their placement
 * changes, and removed on detach. onLayoutChart first lets every strategy measure into one shared
 * ChartLayoutState. It then derives the plot rectangle and each band from padding and the
 * accumulated sizes, lays them all out, and clears the state. Builder supplies a default strategy
 * for each band, and each one can be replaced.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.utility.IxveVioDebugLogger;

public class DefaultLayoutManager extends LayoutManagerBase {

    /**
     * There is one strategy per band, and onLayoutChart calls every one of them without a null
     * check, so none may be null.
     */
    public final IAxisLayoutStrategy leftOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy rightOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy topOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy bottomOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy leftInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy rightInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy topInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy bottomInnerLayoutStrategy;

    /**
     * Scratch accumulator shared by all eight measureAxes calls in one layout pass; it is cleared
     * at the end of each pass that reaches measuring, so sizes do not carry into the next pass.
     */
    private final ChartLayoutState chartLayoutState = new ChartLayoutState();

    public DefaultLayoutManager(IAxisLayoutStrategy leftOuterAxesLayoutStrategy,
                                IAxisLayoutStrategy rightOuterAxesLayoutStrategy,
                                IAxisLayoutStrategy topOuterAxesLayoutStrategy,
                                IAxisLayoutStrategy bottomOuterAxesLayoutStrategy,
                                IAxisLayoutStrategy leftInnerAxesLayoutStrategy,
                                IAxisLayoutStrategy rightInnerAxesLayoutStrategy,
                                IAxisLayoutStrategy topInnerAxesLayoutStrategy,
                                IAxisLayoutStrategy bottomInnerLayoutStrategy) {
        this.leftOuterAxesLayoutStrategy = leftOuterAxesLayoutStrategy;
        this.rightOuterAxesLayoutStrategy = rightOuterAxesLayoutStrategy;
        this.topOuterAxesLayoutStrategy = topOuterAxesLayoutStrategy;
        this.bottomOuterAxesLayoutStrategy = bottomOuterAxesLayoutStrategy;
        this.leftInnerAxesLayoutStrategy = leftInnerAxesLayoutStrategy;
        this.rightInnerAxesLayoutStrategy = rightInnerAxesLayoutStrategy;
        this.topInnerAxesLayoutStrategy = topInnerAxesLayoutStrategy;
        this.bottomInnerLayoutStrategy = bottomInnerLayoutStrategy;
    }

    /**
     * Returns null while no surface is attached, or for an ordinal outside 0 to 4, and callers
     * then skip adding or removing the axis. The center flag picks the inner set over the outer
     * one, and ordinal 4 sends an X axis to the bottom strategy and a Y axis to the right one.
     */
    private IAxisLayoutStrategy selectLayoutStrategy(AxisAlignment axisAlignment, boolean isCenterAxis, boolean isXAxis) {
        if(parentSurface == null){
            return null;
        }

        IAxisLayoutStrategy axesLayoutStrategy = null;

        // ordinals 0-3 select the right, left, top and bottom strategies; 4 picks one by axis direction
        if (isCenterAxis) {
            switch (axisAlignment.ordinal()) {
                case 0:
                    axesLayoutStrategy = rightInnerAxesLayoutStrategy;
                    break;
                case 1:
                    axesLayoutStrategy = leftInnerAxesLayoutStrategy;
                    break;
                case 2:
                    axesLayoutStrategy = topInnerAxesLayoutStrategy;
                    break;
                case 3:
                    axesLayoutStrategy = bottomInnerLayoutStrategy;
                    break;
                case 4:
                    axesLayoutStrategy = isXAxis ? bottomInnerLayoutStrategy : rightInnerAxesLayoutStrategy;
                    break;
                default:
                    break;
            }
        } else {
            switch (axisAlignment.ordinal()) {
                case 0:
                    axesLayoutStrategy = rightOuterAxesLayoutStrategy;
                    break;
                case 1:
                    axesLayoutStrategy = leftOuterAxesLayoutStrategy;
                    break;
                case 2:
                    axesLayoutStrategy = topOuterAxesLayoutStrategy;
                    break;
                case 3:
                    axesLayoutStrategy = bottomOuterAxesLayoutStrategy;
                    break;
                case 4:
                    axesLayoutStrategy = isXAxis ? bottomOuterAxesLayoutStrategy : rightOuterAxesLayoutStrategy;
                    break;
                default:
                    break;
            }
        }

        return axesLayoutStrategy;
    }

    @Override
    public void attachAxis(IAxis axis, boolean isXAxis) {
        // Uses the isXAxis argument because the axis's own flag is only set below; detachAxis
        // reads axis.isXAxis(), so both find the same strategy as long as alignment and center
        // flag are unchanged.
        final IAxisLayoutStrategy axesLayoutStrategy = selectLayoutStrategy(axis.getAxisAlignment(), axis.isCenterAxis(), isXAxis);
        if (axesLayoutStrategy != null) {
            axesLayoutStrategy.addAxis(axis);
        }
        ((IAttachable) axis).attachTo(services);
        axis.setIsXAxis(isXAxis);
    }

    @Override
    public void detachAxis(IAxis axis) {
        // The strategy is looked up again from the axis's current placement, so it must match the
        // one used when the axis was added; onAxisPlacementChanged keeps this true by moving the
        // axis.
        final IAxisLayoutStrategy axesLayoutStrategy = selectLayoutStrategy(axis.getAxisAlignment(), axis.isCenterAxis(), axis.isXAxis());
        if (axesLayoutStrategy != null) {
            axesLayoutStrategy.removeAxis(axis);
        }
        ((IAttachable) axis).detach();
    }

    @Override
    public void onAxisPlacementChanged(IAxis axis,
                                       AxisAlignment oldAxisAlignment, boolean oldIsCenterAxis,
                                       AxisAlignment newAxisAlignment, boolean newIsCenterAxis) {

        // Updates on the axis stay suspended while it moves between strategies; the suspender is
        // closed when the block exits, even on failure.
        try (IUpdateSuspender ignored = ((ISuspendable) axis).suspendUpdates()) {

            boolean isXAxis = axis.isXAxis();

            // The old alignment and center flag locate the strategy that holds the axis now; the
            // X/Y role does not change, so it is read once and used for both lookups.
            IAxisLayoutStrategy oldAxisLayoutStrategy = selectLayoutStrategy(oldAxisAlignment, oldIsCenterAxis, isXAxis);
            if (oldAxisLayoutStrategy != null) {
                oldAxisLayoutStrategy.removeAxis(axis);
            }
            IAxisLayoutStrategy newAxisLayoutStrategy = selectLayoutStrategy(newAxisAlignment, newIsCenterAxis, isXAxis);
            if (newAxisLayoutStrategy != null) {
                newAxisLayoutStrategy.addAxis(axis);
            }

            // Annotations tied to this axis are told of the change only after the axis sits in its
            // new strategy.
            notifyOnAxisAlignmentChanged(axis, oldAxisAlignment, newAxisAlignment);

        } catch (Exception e) {
            // Any exception, including one thrown by an annotation listener, is logged through the
            // debug logger instead of being rethrown.
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public Size onLayoutChart(int width, int height) {
        // Without a surface there is nothing to lay out; this return happens before the try block,
        // so the shared state is left untouched.
        if (!isAttached()) {
            return Size.Empty;
        }

        final int rightPadding = ((IView) parentSurface).getPaddingRight();
        final int leftPadding = ((IView) parentSurface).getPaddingLeft();
        final int topPadding = ((IView) parentSurface).getPaddingTop();
        final int bottomPadding = ((IView) parentSurface).getPaddingBottom();

        // Measuring works on the view size minus padding; for example, width 500 with 20 left and
        // 10 right padding gives 470.
        final int updatedChartWidth = width - leftPadding - rightPadding;
        final int updatedChartHeight = height - topPadding - bottomPadding;

        try {
            {
                // All eight strategies must finish measuring before any size is read below,
                // because inner strategies also raise outer sizes, such as a left inner axis's top
                // overhang raising topOuterAreaSize.
                topOuterAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);
                bottomOuterAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);

                leftOuterAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);
                rightOuterAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);

                leftInnerAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);
                rightInnerAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);

                topInnerAxesLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);
                bottomInnerLayoutStrategy.measureAxes(updatedChartWidth, updatedChartHeight, chartLayoutState);
            }

            final ChartLayoutState state = chartLayoutState;

            final int rightMargin = state.rightOuterAreaSize;
            final int leftMargin = state.leftOuterAreaSize;
            // Plot width is what remains after the side margins, but never less than the two inner
            // bands together or 10. With 470 available, margins of 60 and 40 give 370. With 90
            // available, the same margins give -10, so the floor of 10 (or a larger inner sum) is
            // used and the plot reaches past the padded area.
            final int innerChartWidth = Math.max(updatedChartWidth - leftMargin - rightMargin, Math.max(state.leftInnerAreaSize + state.rightInnerAreaSize, 10));

            final int bottomMargin = state.bottomOuterAreaSize;
            final int topMargin = state.topOuterAreaSize;
            // Height follows the same rule, using the top and bottom margins and inner bands.
            final int innerChartHeight = Math.max(updatedChartHeight - topMargin - bottomMargin, Math.max(state.topInnerAreaSize + state.bottomInnerAreaSize, 10));

            {
                int chartLeft = leftPadding + leftMargin;
                int chartRight = chartLeft + innerChartWidth;
                int chartTop = topPadding + topMargin;
                int chartBottom = chartTop + innerChartHeight;

                final int rightAxisLeft = chartRight;
                final int rightAxisRight = rightAxisLeft + rightMargin;

                final int leftAxesLeft = leftPadding;
                final int leftAxesRight = leftAxesLeft + leftMargin;

                // Top and bottom outer bands run from the left band's right edge to the right
                // band's left edge, which is exactly the plot's width, so the corner areas go to
                // no band.
                final int topAxesLeft = leftAxesRight;
                final int topAxesRight = rightAxisLeft;
                final int topAxesTop = topPadding;
                final int topAxesBottom = chartTop;

                final int bottomAxesLeft = leftAxesRight;
                final int bottomAxesRight = rightAxisLeft;
                final int bottomAxesTop = chartBottom;
                final int bottomAxesBottom = bottomAxesTop + bottomMargin;

                // The plot rectangle goes to the series, annotation and modifier surfaces before
                // any axis is placed.
                layoutChartCenter(chartLeft, chartTop, chartRight, chartBottom);

                // Left and right outer bands are as tall as the plot, and their widths are the
                // measured margins.
                leftOuterAxesLayoutStrategy.layoutAxes(leftAxesLeft, chartTop, leftAxesRight, chartBottom);
                rightOuterAxesLayoutStrategy.layoutAxes(rightAxisLeft, chartTop, rightAxisRight, chartBottom);
                topOuterAxesLayoutStrategy.layoutAxes(topAxesLeft, topAxesTop, topAxesRight, topAxesBottom);
                bottomOuterAxesLayoutStrategy.layoutAxes(bottomAxesLeft, bottomAxesTop, bottomAxesRight, bottomAxesBottom);

                {
                    // These hold edge coordinates, not widths: each inner band starts at a plot
                    // edge and reaches inward by its measured size. For example, chartLeft 80 with
                    // leftInnerAreaSize 30 gives a band from 80 to 110.
                    int leftInnerChartWidth = chartLeft + state.leftInnerAreaSize;
                    int rightInnerChartWidth = chartRight - state.rightInnerAreaSize;
                    int topInnerChartHeight = chartTop + state.topInnerAreaSize;
                    int bottomInnerChartHeight = chartBottom - state.bottomInnerAreaSize;

                    leftInnerAxesLayoutStrategy.layoutAxes(chartLeft, chartTop, leftInnerChartWidth, chartBottom);
                    rightInnerAxesLayoutStrategy.layoutAxes(rightInnerChartWidth, chartTop, chartRight, chartBottom);
                    // Top and bottom inner bands span the full plot width, so they overlap the
                    // left and right inner bands at the corners.
                    topInnerAxesLayoutStrategy.layoutAxes(chartLeft, chartTop, chartRight, topInnerChartHeight);
                    bottomInnerLayoutStrategy.layoutAxes(chartLeft, bottomInnerChartHeight, chartRight, chartBottom);
                }

                // The result is the size of the plot rectangle, not of the whole view.
                return new Size(chartRight - chartLeft, chartBottom - chartTop);
            }
        } finally {
            // This runs even when a strategy throws, so a failed pass leaves no stale sizes for
            // the next one.
            chartLayoutState.clear();
        }
    }

    /**
     * Each field starts with the default strategy for its band, and each setter replaces one of
     * them and returns the builder for chaining. Calling build twice hands the same strategy
     * instances to both managers.
     */
    public static final class Builder {

        private IAxisLayoutStrategy leftOuterAxesLayoutStrategy = new LeftAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy rightOuterAxesLayoutStrategy = new RightAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy topOuterAxesLayoutStrategy = new TopAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy bottomOuterAxesLayoutStrategy = new BottomAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy leftInnerAxesLayoutStrategy = new LeftAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy rightInnerAxesLayoutStrategy = new RightAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy topInnerAxesLayoutStrategy = new TopAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy bottomInnerLayoutStrategy = new BottomAlignmentInnerAxisLayoutStrategy();

        public Builder setLeftOuterAxesLayoutStrategy(IAxisLayoutStrategy leftOuterAxesLayoutStrategy)
        {
            this.leftOuterAxesLayoutStrategy = leftOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setRightOuterAxesLayoutStrategy(IAxisLayoutStrategy rightOuterAxesLayoutStrategy)
        {
            this.rightOuterAxesLayoutStrategy = rightOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setTopOuterAxesLayoutStrategy(IAxisLayoutStrategy topOuterAxesLayoutStrategy)
        {
            this.topOuterAxesLayoutStrategy = topOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setBottomOuterAxesLayoutStrategy(IAxisLayoutStrategy bottomOuterAxesLayoutStrategy)
        {
            this.bottomOuterAxesLayoutStrategy = bottomOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setLeftInnerAxesLayoutStrategy(IAxisLayoutStrategy leftInnerAxesLayoutStrategy)
        {
            this.leftInnerAxesLayoutStrategy = leftInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setRightInnerAxesLayoutStrategy(IAxisLayoutStrategy rightInnerAxesLayoutStrategy)
        {
            this.rightInnerAxesLayoutStrategy = rightInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setTopInnerAxesLayoutStrategy(IAxisLayoutStrategy topInnerAxesLayoutStrategy)
        {
            this.topInnerAxesLayoutStrategy = topInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setBottomInnerLayoutStrategy(IAxisLayoutStrategy bottomInnerLayoutStrategy)
        {
            this.bottomInnerLayoutStrategy = bottomInnerLayoutStrategy;
            return this;
        }

        public DefaultLayoutManager build(){
            return new DefaultLayoutManager(
                    leftOuterAxesLayoutStrategy,
                    rightOuterAxesLayoutStrategy,
                    topOuterAxesLayoutStrategy,
                    bottomOuterAxesLayoutStrategy,
                    leftInnerAxesLayoutStrategy,
                    rightInnerAxesLayoutStrategy,
                    topInnerAxesLayoutStrategy,
                    bottomInnerLayoutStrategy);
        }
    }
}
