/*
 * Produces ticks for a category axis, where data values are indices. Validation floors and ceils
 * the visible range for the stored bounds, but it keeps the raw minimum and maximum, which are
 * what tick generation uses. Both major and minor ticks are aligned to the major delta by
 * TickGenerator.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.model.IRange;

/**
 * Represents a {@link ITickProvider} for a category axis.
 */
public class CategoryTickProvider extends DeltaTickProvider<NumericDeltaCalculator> {

    /**
     * The unrounded visible range, set on each validation and read by updateTicks, so validation
     * must run first.
     */
    private double rangeMin, rangeMax;

    public CategoryTickProvider() {
        this(new NumericDeltaCalculator());
    }

    public CategoryTickProvider(NumericDeltaCalculator deltaCalculator) {
        super(deltaCalculator);
    }

    @Override
    protected boolean isParamsValid(IRange tickRange, Comparable minDelta, Comparable majorDelta) {
        guardDeltaValues(tickRange, minDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);

        // For example, a range of 2.3 to 7.6 stores 2.0 and 8.0 as the visible bounds, while ticks
        // are generated over 2.3 to 7.6.
        rangeMin = tickRange.getMinAsDouble();
        currentVisibleRangeMin = Math.floor(rangeMin);
        rangeMax = tickRange.getMaxAsDouble();
        currentVisibleRangeMax = Math.ceil(rangeMax);

        // Unlike the base check, the major delta is not required to be a real number here, and the
        // lower limit is applied only to the major delta.
        return DoubleUtil.isRealNumber(currentMinorDelta) &&
                DoubleUtil.isRealNumber(currentVisibleRangeMax) &&
                DoubleUtil.isRealNumber(currentVisibleRangeMin) &&
                Double.compare(currentMajorDelta, DeltaTickProvider.MIN_MINOR_DELTA_VALUE) >= 0;
    }

    @Override
    protected void updateTicks(DoubleValues minorStorage, DoubleValues majorStorage) {
        // Both calls pass the major delta as the last argument, so major and minor ticks share the
        // same alignment.
        TickGenerator.addTicksInRange(majorStorage, rangeMin, rangeMax, currentMajorDelta, currentMajorDelta);
        TickGenerator.addTicksInRange(minorStorage, rangeMin, rangeMax, currentMinorDelta, currentMajorDelta);
    }
}
