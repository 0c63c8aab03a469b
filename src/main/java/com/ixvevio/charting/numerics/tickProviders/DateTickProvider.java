/*
 * Generates ticks for a date axis, working in whole milliseconds through DateUtil for rounding,
 * stepping and divisibility. Major ticks start at the first multiple of the major delta and are
 * added only if not already stored. Minor ticks then fill the range, skipping major positions and
 * the range bounds.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.DateDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public class DateTickProvider extends DeltaTickProvider<DateDeltaCalculator> {

    private final DateUtil dateUtil = new DateUtil();

    public DateTickProvider() {
        this(DateDeltaCalculator.instance());
    }

    public DateTickProvider(DateDeltaCalculator deltaCalculator) {
        super(deltaCalculator);
    }

    @Override
    protected void updateTicks(final DoubleValues minorStorage, final DoubleValues majorStorage) {
        // Casting to long truncates the fractional part of the range and of the deltas.
        final long min = (long) currentVisibleRangeMin;
        final long max = (long) currentVisibleRangeMax;
        final long majorDelta = (long) currentMajorDelta;

        // The loop also stops when DateUtil reports that adding the delta is not valid, which
        // keeps the step from running past the long range.
        for (long majorTick = roundUp(min, majorDelta);
             majorTick <= max && dateUtil.isAdditionValid(majorTick, majorDelta);
             majorTick = addDelta(majorTick, majorDelta)) {
            final double tick = majorTick;
            // The exact-match search keeps a major tick from being added twice if the storage
            // already holds that value.
            if (SciListUtil.instance().findIndex(
                    majorStorage.getItemsArray(), 0, majorStorage.size(), false, tick, SearchMode.Exact) == -1) {
                majorStorage.add(tick);
            }
        }

        final long minorDelta = (long) currentMinorDelta;
        // A minimum that is already a multiple of the minor delta is kept as the start; otherwise
        // it is rounded up.
        long minorTick = isDivisibleBy(min, minorDelta) ? min : roundUp(min, minorDelta);

        // minor ticks skip the range bounds and positions taken by major ticks
        while (minorTick <= max && dateUtil.isAdditionValid(minorTick, minorDelta)) {
            // For example, with minor delta 1000 and major delta 5000, the value 5000 is left to
            // the major ticks and 6000 becomes a minor tick.
            if (!isDivisibleBy(minorTick, majorDelta) && minorTick != max && minorTick != min) {
                minorStorage.add(minorTick);
            }

            minorTick = addDelta(minorTick, minorDelta);
        }
    }

    protected long roundUp(long source, long roundTo) {
        return dateUtil.roundUp(source, roundTo);
    }

    protected long addDelta(long firstDate, long secondDate) {
        return dateUtil.addDelta(firstDate, secondDate);
    }

    protected boolean isDivisibleBy(long firstDate, long secondDate) {
        return dateUtil.isDivisibleBy(firstDate, secondDate);
    }
}
