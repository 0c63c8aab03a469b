/*
 * Chooses minor and major tick spacing for date axes. The subclass's getTicks converts the range
 * ends to ticks, and the range is matched against a fixed ladder of calendar intervals. Only when
 * every rung is too short does it fall back to DateDeltaHelper, working in whole years.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

/**
 * @exclude  Base abstract calculator for Date-based or Ticks-based Axis
 */
public abstract class DateDeltaCalculatorBase implements IDeltaCalculator<Long> {
    /**
     * The intervals are ordered from shortest to longest; the search below relies on this order
     * both to pick the first interval that fits and to step back two rungs for the minor delta.
     */
    private static final long[] intervals = new long[]{
            DateIntervalUtil.fromSeconds(1),
            DateIntervalUtil.fromSeconds(2),
            DateIntervalUtil.fromSeconds(5),
            DateIntervalUtil.fromSeconds(10),
            DateIntervalUtil.fromSeconds(30),
            DateIntervalUtil.fromMinutes(1),
            DateIntervalUtil.fromMinutes(2),
            DateIntervalUtil.fromMinutes(5),
            DateIntervalUtil.fromMinutes(10),
            DateIntervalUtil.fromMinutes(30),
            DateIntervalUtil.fromHours(1),
            DateIntervalUtil.fromHours(2),
            DateIntervalUtil.fromHours(4),
            DateIntervalUtil.fromDays(1),
            DateIntervalUtil.fromDays(2),
            DateIntervalUtil.fromDays(7),
            DateIntervalUtil.fromDays(14),
            DateIntervalUtil.fromMonths(1),
            DateIntervalUtil.fromMonths(3),
            DateIntervalUtil.fromMonths(6),
            DateIntervalUtil.fromYears(1),
            DateIntervalUtil.fromYears(2),
            DateIntervalUtil.fromYears(5),
            DateIntervalUtil.fromYears(10)};

    /**
     * When useKnownIntervals is false, the deltas come straight from the helper in the same units
     * as min and max.
     */
    private AxisDelta<Long> createDelta(long min, long max, int minorsPerMajor, int maxTicks, boolean useKnownIntervals) {
        final DateDeltaHelper helper = new DateDeltaHelper(min, max, minorsPerMajor, maxTicks);
        final AxisDelta<Long> deltaResult = helper.getAxisDelta();
        if(useKnownIntervals) {
            // The minor and major deltas are counted in years here; convert them to ticks
            deltaResult.setMinorMajorDelta(
                    DateIntervalUtil.fromYears(deltaResult.getMinorDelta()),
                    DateIntervalUtil.fromYears(deltaResult.getMajorDelta()));
        }
        return deltaResult;
    }

    protected abstract long getTicks(Comparable comparable);

    public IAxisDelta<Long> getDeltaFromRange(Comparable min, Comparable max, int minorsPerMajor) {
        return getDeltaFromRange(min, max, minorsPerMajor, 8);
    }

    @Override
    public IAxisDelta<Long> getDeltaFromRange(Comparable minComparable, Comparable maxComparable, int minorsPerMajor, int maxTicks) {
        final long min, max;
        // An empty or inverted range yields zero minor and major deltas.
        if((min = getTicks(minComparable)) >= (max = getTicks(maxComparable))) {
            return new AxisDelta<>((long)0, (long)0);
        }

        long delta = 0;

        final long range = max - min;
        // Check if the range is less than one of our canned deltas in ticks.  If so, then we can use one of our declared intervals
        for (long interval : intervals) {
            // The first interval for which maxTicks ticks would span more than the range wins. For
            // example, a three-minute range with 8 ticks skips 10 seconds (80 s) and picks 30
            // seconds (240 s).
            if (interval * maxTicks > range) {
                delta = interval;
                break;
            }
        }

        if (delta == 0) {
            // No interval fits, so the range is at least maxTicks × 10 years; the helper then
            // works on the range in whole years, truncated by integer division.
            return createDelta(0, range / DateIntervalUtil.fromYears(1), minorsPerMajor, maxTicks, true);
        } else {
            final long nextSmallerDelt;
            // The minor delta is the interval two rungs below the major one: for 30 seconds, at
            // index 4, it is the 5-second entry at index 2.
            final int foundIdx = SciListUtil.instance().findIndex(intervals, 0, intervals.length, false, delta, SearchMode.Exact) - 2;
            if(foundIdx >= 0) {
                nextSmallerDelt = intervals[foundIdx];
            } else {
                // Results below index 2 fall back to the helper on the raw tick range.
                return createDelta(0, range, minorsPerMajor, maxTicks, false);
            }

            return new AxisDelta<>(nextSmallerDelt, delta);
        }
    }
}
