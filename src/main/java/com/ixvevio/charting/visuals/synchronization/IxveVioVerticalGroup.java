/*
 * Keeps the left and right outer axis areas of several surfaces equally wide. Each added surface
 * gets a group layout manager that reuses its old manager's six other strategies but swaps in
 * shared left and right strategies. These strategies record each surface's own measured width in
 * the group's maps and then widen its layout to the group maximum. After each chart layout, every
 * member whose last applied width differs from the current maximum is invalidated, so it measures
 * again until all members agree.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.LeftAlignmentOuterAxisLayoutStrategy;
import com.ixvevio.charting.layoutManagers.RightAlignmentOuterAxisLayoutStrategy;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.HashMap;

public class IxveVioVerticalGroup {
    private final ArrayList<GroupLayoutManager> layoutManagers = new ArrayList<>();
    /**
     * Widths are keyed by strategy instance and hold each surface's raw measured size, not the
     * widened one, so a maximum can also fall when the widest surface shrinks.
     */
    private final HashMap<SharedRightAxisStrategy, Integer> rightAxisWidths = new HashMap<>();
    private final HashMap<SharedLeftAxisStrategy, Integer> leftAxisWidths = new HashMap<>();

    /**
     * Cached maxima of the two maps, recomputed on every width update.
     */
    private int maxLeftWidth;
    private int maxRightWidth;

    private static <T> int maxValue(HashMap<T, Integer> axisWidths) {
        // Starting at 0 means an empty map yields 0.
        int maxValue = 0;
        for (Integer value : axisWidths.values()) {
            maxValue = Math.max(maxValue, value);
        }
        return maxValue;
    }

    static void invalidateLayoutManagers(IxveVioVerticalGroup ixveVioVerticalGroup) {
        for (GroupLayoutManager layoutManager : ixveVioVerticalGroup.layoutManagers) {
            layoutManager.checkAndInvalidate();
        }
    }

    static void updateLeftWidth(IxveVioVerticalGroup ixveVioVerticalGroup, SharedLeftAxisStrategy sharedLeftAxisStrategy, int width) {
        ixveVioVerticalGroup.leftAxisWidths.put(sharedLeftAxisStrategy, width);
        ixveVioVerticalGroup.maxLeftWidth = maxValue(ixveVioVerticalGroup.leftAxisWidths);
    }

    static void updateRightWidth(IxveVioVerticalGroup ixveVioVerticalGroup, SharedRightAxisStrategy sharedRightAxisStrategy, int width) {
        ixveVioVerticalGroup.rightAxisWidths.put(sharedRightAxisStrategy, width);
        ixveVioVerticalGroup.maxRightWidth = maxValue(ixveVioVerticalGroup.rightAxisWidths);
    }

    public void addSurfaceToGroup(IxveVioSurface surface) {
        SharedLeftAxisStrategy leftAxisStrategy = new SharedLeftAxisStrategy();
        SharedRightAxisStrategy rightAxisStrategy = new SharedRightAxisStrategy();
        DefaultLayoutManager baseLayoutManager = Guard.instanceOf(surface.getLayoutManager(), DefaultLayoutManager.class);
        GroupLayoutManager layoutManager = new GroupLayoutManager(baseLayoutManager, leftAxisStrategy, rightAxisStrategy);

        // Registering 0 puts the surface in the maps without raising either maximum before its
        // first measurement.
        leftAxisWidths.put(leftAxisStrategy, 0);
        rightAxisWidths.put(rightAxisStrategy, 0);
        layoutManagers.add(layoutManager);

        surface.setLayoutManager(layoutManager);
    }

    public void removeSurfaceFromGroup(IxveVioSurface surface) {
        GroupLayoutManager layoutManager = Guard.instanceOf(surface.getLayoutManager(), GroupLayoutManager.class);
        leftAxisWidths.remove(layoutManager.leftStrategy);
        rightAxisWidths.remove(layoutManager.rightStrategy);
        layoutManagers.remove(layoutManager);

        // The original manager is put back, so the surface lays out on its own again.
        surface.setLayoutManager(layoutManager.baseManager);
    }

    private class SharedRightAxisStrategy extends RightAlignmentOuterAxisLayoutStrategy {
        private int lastWidth;

        @Override
        public void measureAxes(int parentWidth, int parentHeight, ChartLayoutState chartLayoutState) {
            super.measureAxes(parentWidth, parentHeight, chartLayoutState);

            // The raw width is recorded before widening, so the map entry stays this surface's own
            // size.
            updateRightWidth(IxveVioVerticalGroup.this, this, chartLayoutState.rightOuterAreaSize);

            chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, maxRightWidth);
            // lastWidth is the width actually applied; it is compared with the maximum later to
            // decide whether this surface is stale.
            lastWidth = chartLayoutState.rightOuterAreaSize;
        }
    }

    private class SharedLeftAxisStrategy extends LeftAlignmentOuterAxisLayoutStrategy {
        private int lastWidth;

        /**
         * Example: surfaces A and B measure left widths 40 and 60, in that order. A records 40 and
         * gets 40. B records 60, the maximum becomes 60, and B gets 60. B's layout then
         * invalidates A, whose lastWidth 40 differs, and A measures again to 60.
         */
        @Override
        public void measureAxes(int parentWidth, int parentHeight, ChartLayoutState chartLayoutState) {
            super.measureAxes(parentWidth, parentHeight, chartLayoutState);

            updateLeftWidth(IxveVioVerticalGroup.this, this, chartLayoutState.leftOuterAreaSize);
            chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, maxLeftWidth);
            lastWidth = chartLayoutState.leftOuterAreaSize;
        }
    }

    private class GroupLayoutManager extends DefaultLayoutManager {
        private final DefaultLayoutManager baseManager;
        private final SharedLeftAxisStrategy leftStrategy;
        private final SharedRightAxisStrategy rightStrategy;

        public GroupLayoutManager(DefaultLayoutManager baseManager, SharedLeftAxisStrategy leftStrategy, SharedRightAxisStrategy rightStrategy) {
            super(leftStrategy,
                    rightStrategy,
                    baseManager.topOuterAxesLayoutStrategy,
                    baseManager.bottomOuterAxesLayoutStrategy,
                    baseManager.leftInnerAxesLayoutStrategy,
                    baseManager.rightInnerAxesLayoutStrategy,
                    baseManager.topInnerAxesLayoutStrategy,
                    baseManager.bottomInnerLayoutStrategy);
            this.baseManager = baseManager;
            this.leftStrategy = leftStrategy;
            this.rightStrategy = rightStrategy;
        }

        @Override
        public Size onLayoutChart(int width, int height) {
            Size chartRect = super.onLayoutChart(width, height);
            // Runs after this chart's layout, so any new maximum it produced reaches the other
            // members.
            invalidateLayoutManagers(IxveVioVerticalGroup.this);
            return chartRect;
        }

        /**
         * Comparing against the applied widths ends the cycle: once every member has applied the
         * current maxima, no further invalidations follow.
         */
        public final void checkAndInvalidate() {
            // Invalidate only on change of width
            if (leftStrategy.lastWidth != maxLeftWidth || rightStrategy.lastWidth != maxRightWidth) {
                ((IInvalidatableElement) parentSurface).invalidateElement();
            }
        }
    }
}
