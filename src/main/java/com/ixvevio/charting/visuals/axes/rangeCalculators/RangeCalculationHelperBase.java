/*
 * Computes and caches an axis's data range and maximum range from the renderable series on the
 * surface it is attached to. attachTo takes the axis and surface from a service container and
 * marks both caches dirty, as onDataRangeChanged also does later. getDataRange and getMaximumRange
 * recompute only when dirty or forced, unioning the X or Y extents of each matching series into
 * range objects that are updated in place. For a Y axis the maximum range comes from each series'
 * Y range within its X axis's current coordinates. When nothing yields a defined range, the axis
 * visible range or its default non-zero range is used.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import android.support.annotation.NonNull;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Map;
import java.util.Objects;

public abstract class RangeCalculationHelperBase<T extends Comparable<T>> implements IRangeCalculationHelper<T> {
    /**
     * Passed as both the min and max growth so that a range whose min equals its max gains some
     * width before use.
     */
    protected static final double ZERO_RANGE_GROW_BY = 0.01d;

    /**
     * Both ranges are final and rewritten in place on each recompute, so callers of the getters
     * always receive these same instances.
     */
    protected final IRange<T> maximumRange;
    protected final IRange<T> dataRange;
    protected final IMath<T> math;

    protected IIxveVioSurface parentSurface;
    protected IAxis axis;

    /**
     * Set by onDataRangeChanged and cleared in finally blocks, so a recompute that throws still
     * clears the flag and is not retried until the next change or a forced call.
     */
    private volatile boolean maximumRangeDirty;
    private volatile boolean dataRangeDirty;
    private boolean attached;

    protected RangeCalculationHelperBase(IRange<T> maximumRange, IRange<T> dataRange, IMath<T> math) {
        this.maximumRange = maximumRange;
        this.dataRange = dataRange;
        this.math = math;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
        parentSurface = services.getService(IIxveVioSurface.class);
        attached = true;
        // Marks both caches dirty so the first read after attaching recomputes against the newly
        // obtained axis and surface.
        onDataRangeChanged();
    }

    @Override
    public void detach() {
        axis = null;
        parentSurface = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public IRange<T> getDataRange(boolean forceCacheUpdate) {
        // With no surface or no series this returns null and leaves the dirty flag untouched, so
        // the recompute runs once series exist.
        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            if (dataRangeDirty || forceCacheUpdate) {
                try {
                    boolean isXAxis = axis.isXAxis();
                    RenderableSeriesCollection rSeriesCollection = parentSurface.getRenderableSeries();
                    // The axis orientation picks the source: X extents of series bound to this X
                    // axis, or full Y extents of series bound to this Y axis.
                    if (isXAxis) {
                        updateXDataRange(rSeriesCollection);
                    } else {
                        updateYDataRange(rSeriesCollection);
                    }
                } finally {
                    dataRangeDirty = false;
                }
            }

            return this.dataRange;
        } else {
            return null;
        }
    }

    @Override
    public IRange<T> getMaximumRange(boolean forceCacheUpdate) {
        if (maximumRangeDirty || forceCacheUpdate) {
            try {
                // forceCacheUpdate is passed on so that, for an X axis, the data range is rebuilt
                // too instead of reusing a stale cache.
                updateMaximumRange(forceCacheUpdate);
            } finally {
                maximumRangeDirty = false;
            }
        }

        return this.maximumRange;
    }

    protected void updateMaximumRange(boolean forceUpdate) {
        // Reset to NaN so the undefined check below can tell whether any series contributed a
        // range.
        this.maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection collection = parentSurface.getRenderableSeries();
            if (axis.isXAxis()) {
                if (dataRangeDirty || forceUpdate) {
                    try {
                        updateXDataRange(collection);
                    } finally {
                        dataRangeDirty = false;
                    }
                }

                // The X maximum range starts as a copy of the data range, then is widened if
                // zero-width and grown by the axis GrowBy.
                maximumRange.set(this.dataRange);

                if (maximumRange.getIsZero()) {
                    coerceZeroRange(maximumRange);
                }

                IRange<Double> growBy = axis.getGrowBy();
                if (growBy != null) {
                    growBy(maximumRange, growBy);
                }
            } else {
                // The Y path writes directly into maximumRange, so the returned value is the same
                // instance and can be ignored.
                getWindowedYRange(null);
            }
        }

        // Fallback when no series gave a defined range: the axis visible range, or the axis
        // default non-zero range if that is missing or undefined.
        if (!maximumRange.getIsDefined()) {
            IRange<Double> visibleRange = axis.getVisibleRange();
            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }
            this.maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }
    }

    protected void growBy(IRange<T> range, IRange<Double> growBy) {
        range.growBy(growBy.getMin(), growBy.getMax());
    }

    /**
     * Builds the Y maximum range from each visible, updatable series bound to this Y axis, using
     * each series' Y range within its X coordinate calculator, then applies zero-width coercion,
     * GrowBy and the same fallback as updateMaximumRange.
     */
    @Override
    public IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCoordCalcs) {
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection collection = parentSurface.getRenderableSeries();
            String axisId = axis.getAxisId();

            for (int i = 0, size = collection.size(); i < size; i++) {
                IRenderableSeries rs = collection.get(i);
                if (isValidSeriesForYAxis(rs, axisId)) {
                    String xAxisId = rs.getXAxisId();

                    ICoordinateCalculator xCoordCalc;

                    // A calculator supplied for the series' X axis id takes priority; otherwise
                    // the series' own X axis is used, looked up by id on the surface when the
                    // series holds none.
                    if (xCoordCalcs != null && xCoordCalcs.containsKey(xAxisId)) {
                        xCoordCalc = xCoordCalcs.get(xAxisId);
                    } else {
                        IAxis xAxis = rs.getXAxis();
                        if (xAxis == null) {
                            xAxis = parentSurface.getXAxes().getAxisById(rs.getXAxisId(), true);
                        }

                        xCoordCalc = xAxis.getCurrentCoordinateCalculator();
                    }

                    // Series whose X axis has no current coordinate calculator are skipped and add
                    // nothing.
                    if (xCoordCalc != null) {
                        IRange<Double> yRange = rs.getYRange(xCoordCalc, false);

                        if (yRange != null && yRange.getIsDefined()) {
                            T yDataMin = math.fromDouble(yRange.getMinAsDouble());
                            T yDataMax = math.fromDouble(yRange.getMaxAsDouble());

                            // The first defined range sets min and max, and later ones are
                            // unioned; for example ranges [0,10] then [5,20] give [0,20].
                            if (maximumRange.getIsDefined()) {
                                maximumRange.union(yDataMin, yDataMax);
                            } else {
                                maximumRange.setMinMax(yDataMin, yDataMax);
                            }
                        }
                    }
                }
            }

            // Checked after all series are merged, so a single series with equal min and max still
            // ends with a non-zero width.
            if (maximumRange.getIsZero()) {
                coerceZeroRange(maximumRange);
            }

            IRange<Double> growBy = axis.getGrowBy();
            if (growBy != null) {
                growBy(maximumRange, growBy);
            }
        }

        if (!maximumRange.getIsDefined()) {
            IRange<Double> visibleRange = axis.getVisibleRange();
            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }
            this.maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }

        return maximumRange;
    }

    /**
     * Subclasses may override this to widen a zero-width range differently.
     */
    protected void coerceZeroRange(IRange<T> visibleRange) {
        visibleRange.growBy(ZERO_RANGE_GROW_BY, ZERO_RANGE_GROW_BY);
    }

    protected void updateXDataRange(RenderableSeriesCollection renderableSeries) {
        // Cleared to NaN so the first defined series sets the range with setMinMax rather than
        // unioning into old values.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();
        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            IRenderableSeries rs = renderableSeries.get(i);

            if (isValidSeriesForXAxis(rs, axisId)) {
                IRange<Double> xRange = rs.getXRange();

                if (xRange != null && xRange.getIsDefined()) {
                    T xDataMin = this.math.fromDouble(xRange.getMinAsDouble());
                    T xDataMax = this.math.fromDouble(xRange.getMaxAsDouble());

                    if (dataRange.getIsDefined()) {
                        dataRange.union(xDataMin, xDataMax);
                    } else {
                        dataRange.setMinMax(xDataMin, xDataMax);
                    }
                }
            }
        }
    }

    /**
     * Objects.equals lets a null series axis id match a null axis id; hidden or not-updatable
     * series never contribute.
     */
    protected static boolean isValidSeriesForXAxis(IRenderableSeries rs, String xAxisId) {
        return Objects.equals(rs.getXAxisId(), xAxisId) && rs.getIsVisible() && rs.isValidForUpdate();
    }

    protected void updateYDataRange(RenderableSeriesCollection renderableSeries) {
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();

        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            IRenderableSeries rs = renderableSeries.get(i);
            if (isValidSeriesForYAxis(rs, axisId)) {

                // Unlike getWindowedYRange, this reads the data series' whole Y range, regardless
                // of the current X coordinates.
                IRange<Double> yRange = rs.getDataSeries().getYRange();

                if (yRange != null && yRange.getIsDefined()) {
                    T yDataMin = this.math.fromDouble(yRange.getMinAsDouble());
                    T yDataMax = this.math.fromDouble(yRange.getMaxAsDouble());

                    if (dataRange.getIsDefined()) {
                        dataRange.union(yDataMin, yDataMax);
                    } else {
                        dataRange.setMinMax(yDataMin, yDataMax);
                    }
                }
            }
        }
    }

    protected static boolean isValidSeriesForYAxis(IRenderableSeries rs, String yAxisId) {
        return Objects.equals(rs.getYAxisId(), yAxisId) && rs.getIsVisible() && rs.isValidForUpdate();
    }

    @Override
    public void onDataRangeChanged() {
        // Only marks both caches stale; the work is deferred to the next getter call.
        dataRangeDirty = true;
        maximumRangeDirty = true;
    }
}
