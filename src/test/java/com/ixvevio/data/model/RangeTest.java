/*
 * Checks the range types' rules. It covers when double, index and date ranges count as defined and
 * how index ranges drop fractions. It also tests how growBy, union and clipTo move bounds, that
 * observers hear only real changes and are not carried by clones, and that RangeFactory picks the
 * range class for a value type.
 */
package com.ixvevio.data.model;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RangeTest {

    /**
     * Compares through the double view of both ends so one helper fits every range type, with 1e-9
     * absorbing floating error.
     */
    private static void assertBounds(double min, double max, IRange<?> range) {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void definedZeroAndIndexRules() {
        // A default range is undefined, as is one with min above max or an infinite end, while a
        // single point such as -1..-1 is defined and zero-width.
        assertFalse(new DoubleRange().getIsDefined());
        assertFalse(new DoubleRange(5, 1).getIsDefined());
        assertFalse(new DoubleRange(5, 1).getIsMinMaxValid());
        assertFalse(new DoubleRange(0, Double.POSITIVE_INFINITY).getIsDefined());
        assertTrue(new DoubleRange(-1, -1).getIsDefined());
        assertTrue(new DoubleRange(-1, -1).getIsZero());

        // indices: -1..-1 means no index, 0..-1 is empty, 0..0 is one index
        assertFalse(new IndexRange(-1, -1).getIsDefined());
        assertFalse(new IndexRange().getIsDefined());
        assertTrue(new IndexRange(0, 0).getIsDefined());

        // an index range keeps whole numbers
        final IndexRange indices = new IndexRange();
        // Double ends lose their fractions: 2.7 becomes 2 and 5.2 becomes 5, so the difference is
        // 3.
        indices.setMinMaxDouble(2.7, 5.2);
        assertEquals(Integer.valueOf(2), indices.getMin());
        assertEquals(5, indices.getMaxAsDouble(), 0);
        assertEquals(Integer.valueOf(3), indices.getDiff());

        // a date range can be unset through NaN
        final DateRange dates = new DateRange(new Date(1000), new Date(3000));
        assertEquals(2000, dates.getDiff().getTime());
        // NaN ends leave the date range undefined.
        dates.setMinMaxDouble(Double.NaN, Double.NaN);
        assertFalse(dates.getIsDefined());
    }

    @Test
    public void growByScalesBySizeAndWidensZeroRanges() {
        final DoubleRange range = new DoubleRange(10, 20);
        // growBy scales by the size: 10 to 20 has size 10, so min drops by 0.1 * 10 = 1 and max
        // rises by 0.5 * 10 = 5.
        range.growBy(0.1, 0.5);
        assertBounds(9, 25, range);

        // Negative fractions shrink the range: size 16 times 0.25 is 4, giving 13 to 21.
        range.growBy(-0.25, -0.25);
        assertBounds(13, 21, range);

        // zero ranges grow by fractions of their value, or of 1 around zero
        final DoubleRange zero = new DoubleRange(5, 5);
        // 5..5 has no size, so 0.1 of the value 5, that is 0.5, goes on each side; at 0 the base
        // is 1, so the range widens by 0.01 each way.
        zero.growBy(0.1, 0.1);
        assertBounds(4.5, 5.5, zero);
        zero.setMinMax(0d, 0d);
        zero.growBy(0.01, 0.01);
        assertBounds(-0.01, 0.01, zero);
    }

    @Test
    public void unionTreatsUndefinedRangesAsEmpty() {
        final DoubleRange range = new DoubleRange();
        // A union into an undefined range takes the other bounds as they are.
        range.union(3d, 4d);
        assertBounds(3, 4, range);
        range.union(new DoubleRange(-1, 2));
        assertBounds(-1, 4, range);
        // An undefined range, a NaN end and the reversed pair 10..9 are each ignored, leaving
        // -1..4.
        range.union(new DoubleRange());
        range.union(Double.NaN, 100d);
        range.union(10d, 9d);
        assertBounds(-1, 4, range);

        final IndexRange indices = new IndexRange();
        indices.union(new IndexRange(4, 6));
        // -1..-1 is an undefined index range and adds nothing, while 2..3 lowers only the min.
        indices.union(new IndexRange(-1, -1));
        indices.union(new IndexRange(2, 3));
        assertBounds(2, 6, indices);
    }

    @Test
    public void clipToAndSetWithLimitKeepInsideTheLimit() {
        final DoubleRange limit = new DoubleRange(0, 10);

        final DoubleRange range = new DoubleRange(-5, 15);
        // MinMax mode clips both ends to the limit.
        range.clipTo(limit, RangeClipMode.MinMax);
        assertBounds(0, 10, range);

        range.setMinMax(2d, 20d);
        range.clipTo(limit);
        assertBounds(2, 10, range);

        // wholly outside: both ends clip, leaving min above max
        range.setMinMax(20d, 30d);
        range.clipTo(limit);
        assertBounds(20, 10, range);
        assertFalse(range.getIsMinMaxValid());

        // setMinMaxWithLimit clips as it sets: -3 rises to the limit's 0 and 7 stays.
        range.setMinMaxWithLimit(-3, 7, limit);
        assertBounds(0, 7, range);

        // an unset limit clips nothing
        range.setMinMaxWithLimit(-3, 70, new DoubleRange());
        assertBounds(-3, 70, range);
        range.clipTo(new DoubleRange());
        assertBounds(-3, 70, range);
    }

    @Test
    public void observersHearChangesOnlyAndCopiesDoNotCarryThem() {
        final DoubleRange range = new DoubleRange(0, 10);
        final List<String> calls = new ArrayList<>();
        final IRangeChangeObserver<Double> observer = new IRangeChangeObserver<Double>() {
            @Override
            public void onRangeChanged(Double oldMin, Double oldMax, Double newMin, Double newMax, int changeType) {
                calls.add(oldMin + ".." + oldMax + "->" + newMin + ".." + newMax);
                // removing itself while being told must not disturb the notification
                range.removeRangeChangeObserver(this);
                range.addRangeChangeObserver(this);
            }
        };
        range.addRangeChangeObserver(observer);

        // Setting the same bounds, directly or by copying an equal range, fires nothing.
        range.setMinMax(0d, 10d);
        range.set(new DoubleRange(0, 10));
        assertTrue(calls.isEmpty());

        range.setMax(20d);
        // The forced setter notifies even though the bounds are unchanged, as the second entry
        // 0..20 to 0..20 shows.
        range.setMinMaxDoubleForced(0, 20);
        assertEquals("0.0..10.0->0.0..20.0", calls.get(0));
        assertEquals("0.0..20.0->0.0..20.0", calls.get(1));
        assertEquals(2, calls.size());

        // The clone keeps the concrete class and equal bounds but not the observers, so changing
        // the copy adds no call and makes the two unequal.
        final IRange<Double> copy = RangeFactory.clone(range);
        assertSame(DoubleRange.class, copy.getClass());
        assertNotSame(range, copy);
        assertEquals(range, copy);
        copy.setMinMax(1d, 2d);
        assertEquals(2, calls.size());
        assertFalse(range.equals(copy));

        range.removeRangeChangeObserver(observer);
        // After removal, changes are no longer reported.
        range.setMin(5d);
        assertEquals(2, calls.size());
    }

    @Test
    public void factoryPicksTheRangeForTheType() {
        assertSame(DoubleRange.class, RangeFactory.newRange(Double.class).getClass());
        assertSame(DateRange.class, RangeFactory.newRange(Date.class).getClass());

        // integer values may be negative, unlike indices
        final IRange<Integer> integers = RangeFactory.newRange(Integer.class, -5, 3);
        assertTrue(integers.getIsDefined());
        // Long maps to a range that stays undefined when no bounds are passed.
        assertFalse(RangeFactory.newRange(Long.class).getIsDefined());
    }
}
