/*
 * Implements zoom-to-extents for a 2D surface. A full zoom first moves each X axis to its maximum
 * range and keeps a coordinate calculator per axis id built from that range. It then moves each Y
 * axis to a range windowed by those calculators, or to the axis's own maximum range when the
 * surface has no renderable series. The X-only and Y-only variants reuse the two halves, the
 * non-animated forms pass a duration of 0, and nothing happens unless the manager is attached.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewportManagerBase2D<TParentSurface extends IIxveVioSurface> extends ViewportManagerBase<TParentSurface> {

    protected ViewportManagerBase2D(Class<TParentSurface> parentSurfaceType) {
        super(parentSurfaceType);
    }

    private void zoomExtentsAll(long animationDuration) {
        if (!isAttached()) {
            return;
        }

        // A surface that lacks either X or Y axes is not zoomed at all, not even on the axes it
        // does have.
        if (ListUtil.isNullOrEmpty(parentSurface.getXAxes())
                || ListUtil.isNullOrEmpty(parentSurface.getYAxes()))
            return;

        IxveVioDebugLogger.instance().writeLine("IxveVioSurface", "zoomExtents() called");
        // Suspending the manager makes the inherited update and auto-range methods, which return
        // early when getIsSuspended is true, hold off during the zoom.
        IUpdateSuspender suspender = suspendUpdates();
        try {
            // The X calculators must be built first, because the Y windowing reads them to find
            // data inside the X ranges being zoomed to.
            Map<String, ICoordinateCalculator> xCoordinateCalculatorMap = createXCoordinateCalculators(animationDuration);
            zoomYAxesToExtents(xCoordinateCalculatorMap, animationDuration);
        } finally {
            suspender.dispose();
        }
    }

    /**
     * Creates XCoord calculators and sets VisibleRange to full extent range
     */
    private Map<String, ICoordinateCalculator> createXCoordinateCalculators(long animationDuration) {
        if (!isAttached()) {
            return Collections.emptyMap();
        }
        IxveVioDebugLogger.instance().writeLine("IxveVioSurface", "zoomExtentsX() called");

        Map<String, ICoordinateCalculator> coordinateCalculatorMap = new HashMap<>();

        for (final IAxis axis : parentSurface.getXAxes()) {
            final IRange range = axis.getMaximumRange();

            // The calculator is built from the target range rather than the current visible range,
            // so Y windowing matches where an animated X axis will end up.
            ICoordinateCalculator xCoordinateCalculator = axis.createCoordinateCalculatorFrom(range);
            axis.animateVisibleRangeTo(range, animationDuration);
            // The map is keyed by axis id, so two X axes with the same id leave only the last
            // calculator in it.
            coordinateCalculatorMap.put(axis.getAxisId(), xCoordinateCalculator);
        }
        return coordinateCalculatorMap;
    }

    private void zoomYAxesToExtents(Map<String, ICoordinateCalculator> xCoordinateCalculatorMap, long animationDuration) {
        if (!isAttached()) {
            return;
        }
        IxveVioDebugLogger.instance().writeLine("IxveVioSurface", "zoomExtentsY() called");

        // With no series there is no data to window, so each Y axis falls back to its own maximum
        // range.
        boolean isSeriesEmpty = ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries());

        // When called from zoomExtentsAll, this nests inside the suspension that is already open.
        IUpdateSuspender suspender = suspendUpdates();
        try {
            for (final IAxis axis : parentSurface.getYAxes()) {
                final IRange range = isSeriesEmpty
                        ? axis.getMaximumRange()
                        : axis.getWindowedYRange(xCoordinateCalculatorMap);
                axis.animateVisibleRangeTo(range, animationDuration);
            }
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public void zoomExtents() {
        zoomExtentsAll(0L);
    }

    @Override
    public void animateZoomExtents(long animationDuration) {
        zoomExtentsAll(animationDuration);
    }

    @Override
    public void zoomExtentsX() {
        IUpdateSuspender suspender = suspendUpdates();
        try {
            // The returned calculators are discarded, because only the X range changes matter
            // here.
            createXCoordinateCalculators(0L);
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public void animateZoomExtentsX(long animationDuration) {
        IUpdateSuspender suspender = suspendUpdates();
        try {
            createXCoordinateCalculators(animationDuration);
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public void animateZoomExtentsY(long animationDuration) {
        // No X calculators exist on this path, so getWindowedYRange receives null whenever the
        // surface has series.
        zoomYAxesToExtents(null, animationDuration);
    }

    @Override
    public void zoomExtentsY() {
        zoomYAxesToExtents(null, 0L);
    }
}
