/*
 * Caches an axis's data range and maximum range and recomputes each only when onDataRangeChanged
 * has marked it dirty or a caller forces it. Subclasses supply updateDataRange. By default the
 * maximum range copies the data range, widens it if it has zero width and pads it by the axis
 * growBy. If it is still undefined, it is replaced by a fallback. Attach fetches the axis from the
 * service container and marks both caches dirty.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

public abstract class RangeCalculatorHelperBase<T extends Comparable<T>, TAxis extends IAxisCore> implements IRangeCalculationHelperBase<T> {
    /**
     * Fraction passed to range.growBy on each side when a range has zero width.
     */
    protected static final double ZERO_RANGE_GROW_BY = 0.01;
    private final Class<TAxis> axisType;
    protected final IRange<T> maximumRange;
    protected final IRange<T> dataRange;
    protected final IMath<T> math;

    private boolean attached;
    protected TAxis axis;

    /**
     * Volatile, so a dirty mark set on one thread is seen by a read on another.
     */
    private volatile boolean dataRangeDirty;
    private volatile boolean maximumRangeDirty;

    protected RangeCalculatorHelperBase(Class<TAxis> axisType, IRange<T> maximumRange, IRange<T> dataRange, IMath<T> math) {
        this.axisType = axisType;
        this.maximumRange = maximumRange;
        this.dataRange = dataRange;
        this.math = math;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(axisType);
        attached = true;
        // Marks both caches dirty, so the first read after attach recomputes them.
        onDataRangeChanged();
    }

    @Override
    public void detach() {
        attached = false;
        axis = null;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public final IRange<T> getDataRange(boolean forceCacheUpdate) {
        if (dataRangeDirty || forceCacheUpdate) {
            try {
                updateDataRange(dataRange);
            } finally {
                dataRangeDirty = false;
            }
        }
        return dataRange;
    }

    protected abstract void updateDataRange(IRange<T> dataRange);

    @Override
    public final IRange<T> getMaximumRange(boolean forceCacheUpdate) {
        if (maximumRangeDirty || forceCacheUpdate) {
            try {
                updateMaximumRange(maximumRange, forceCacheUpdate);
            } finally {
                maximumRangeDirty = false;
            }
        }
        return maximumRange;
    }

    protected void updateMaximumRange(IRange<T> maximumRange, boolean forceCacheUpdate) {
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (attached) {
            // Passing forceCacheUpdate on makes a forced maximum read refresh the data range too.
            maximumRange.set((IRange) getDataRange(forceCacheUpdate));

            if (maximumRange.getIsZero()) {
                coerceZeroRange(maximumRange);
            }

            final IRange<Double> growBy = axis.getGrowBy();
            if (growBy != null) {
                growBy(maximumRange, growBy);
            }
        }

        // Before attach the range stays NaN, because the fallback needs the axis.
        if (attached && !maximumRange.getIsDefined()) {
            coerceUndefinedRange(maximumRange);
        }
    }

    protected void coerceZeroRange(IRange<T> range) {
        range.growBy(ZERO_RANGE_GROW_BY, ZERO_RANGE_GROW_BY);
    }

    protected void growBy(IRange<T> range, IRange<Double> growBy) {
        range.growBy(growBy.getMin(), growBy.getMax());
    }

    protected void coerceUndefinedRange(IRange<T> range) {
        // Fallback order is the axis's visible range if it is defined, otherwise its default
        // non-zero range.
        IRange defaultRange = axis.getVisibleRange();
        if (defaultRange == null || !defaultRange.getIsDefined()) {
            defaultRange = axis.getDefaultNonZeroRange();
        }
        range.setMinMaxDouble(defaultRange.getMinAsDouble(), defaultRange.getMaxAsDouble());
    }

    @Override
    public void onDataRangeChanged() {
        // Only marks the caches; nothing is recomputed until the next get call.
        dataRangeDirty = true;
        maximumRangeDirty = true;
    }
}
