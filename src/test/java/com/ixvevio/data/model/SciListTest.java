/*
 * Checks the data model's list types through their interfaces. Smart lists keep their sorted and
 * evenly spaced flags current as values are inserted, removed and overwritten. Searches run in
 * every mode on sorted and unsorted data and on a window of a raw array. A fixed-capacity FIFO
 * buffer keeps list order while dropping old values, and min/max queries over windows pass over
 * NaN. Each case builds a list through a factory, changes it, then reads every element back with
 * get so the whole content is compared at once.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.numerics.SearchMode;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SciListTest {

    /**
     * Builds a smart list, so the cases below can also assert its sorted and evenly spaced flags.
     */
    private static ISmartList<Double> list(Double... values) {
        final ISmartList<Double> list = SciListFactory.createSmart(Double.class, 2);
        list.addRange(values);
        return list;
    }

    /**
     * The actual array is sized from list.size(), so a list with extra or missing elements fails
     * the array comparison, not only one with wrong values; the tolerance is exactly zero.
     */
    private static void assertValues(ISciList<Double> list, double... expected) {
        final double[] actual = new double[list.size()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = list.get(i);
        }
        assertArrayEquals(expected, actual, 0);
    }

    @Test
    public void insertRemoveAndFlags() {
        // Steps of exactly 1 make the list both ascending and evenly spaced.
        final ISmartList<Double> list = list(1d, 2d, 3d);
        assertTrue(list.isDataSortedAscending());
        assertTrue(list.isDataEvenlySpaced());

        list.add(0, 0d);
        list.addRange(2, new Double[]{1.5, 1.7});
        list.addRange(Arrays.asList(4d, 5d));
        // Inserting at 0 and at 2 gives 0, 1, 1.5, 1.7, 2, 3, 4, 5: still ascending, but the steps
        // of 1, 0.5 and 0.2 differ, so even spacing is lost.
        assertValues(list, 0, 1, 1.5, 1.7, 2, 3, 4, 5);
        assertTrue(list.isDataSortedAscending());
        assertFalse(list.isDataEvenlySpaced());

        // removeRange takes a start and a count: 1.5 and 1.7 go, then 0 goes, leaving steps of 1
        // again; the even spacing flag must be worked out again after removal, not only cleared on
        // insert.
        list.removeRange(2, 2);
        list.remove(0);
        assertValues(list, 1, 2, 3, 4, 5);
        assertTrue(list.isDataEvenlySpaced());

        // 4.5 after 5 breaks the order; overwriting that last slot with 6 must restore the sorted
        // flag.
        list.add(4.5);
        assertFalse(list.isDataSortedAscending());
        list.set(5, 6d);
        assertTrue(list.isDataSortedAscending());

        // Overwrites positions 1 and 2 in place; the list keeps its six items.
        list.setRange(1, new Double[]{9d, 8d});
        assertValues(list, 1, 9, 8, 4, 5, 6);
        assertFalse(list.isDataSortedAscending());

        try {
            // Six items, so index 6 is one past the end.
            list.get(6);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // Writing two values from index 5 would reach index 6; setRange throws instead of
            // growing the list.
            list.setRange(5, new Double[]{1d, 2d});
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        list.clear();
        assertTrue(list.isEmpty());
        final DoubleValues values = new DoubleValues();
        values.add(3);
        values.add(2);
        // Same addRange, now fed from the primitive DoubleValues collection; 3 then 2 is
        // descending.
        list.addRange(values);
        assertValues(list, 3, 2);
        assertFalse(list.isDataSortedAscending());
    }

    @Test
    public void sortedSearchForEachMode() {
        final ISmartList<Double> list = list(10d, 20d, 30d, 40d);

        // On sorted data Exact gives -1 when the value is absent.
        assertEquals(1, list.findIndex(20d, SearchMode.Exact));
        assertEquals(-1, list.findIndex(25d, SearchMode.Exact));

        // 24 is 4 from 20 and 6 from 30, so index 1; 26 goes the other way; values past either end
        // clamp to the first or last index.
        assertEquals(1, list.findIndex(24d, SearchMode.Nearest));
        assertEquals(2, list.findIndex(26d, SearchMode.Nearest));
        assertEquals(0, list.findIndex(-100d, SearchMode.Nearest));
        assertEquals(3, list.findIndex(100d, SearchMode.Nearest));

        // RoundDown picks the largest value not above the target (30 matches itself); 5 is below
        // everything and still gives index 0, not -1.
        assertEquals(1, list.findIndex(29d, SearchMode.RoundDown));
        assertEquals(2, list.findIndex(30d, SearchMode.RoundDown));
        assertEquals(0, list.findIndex(5d, SearchMode.RoundDown));

        // RoundUp picks the smallest value not below the target; 45 is above everything and gives
        // the last index.
        assertEquals(2, list.findIndex(21d, SearchMode.RoundUp));
        assertEquals(2, list.findIndex(30d, SearchMode.RoundUp));
        assertEquals(3, list.findIndex(45d, SearchMode.RoundUp));

        // An empty list has no index to clamp to, so even Nearest gives -1.
        assertEquals(-1, list(new Double[0]).findIndex(1d, SearchMode.Nearest));

        // the array search works on start..start+count-1 and returns array indices
        final float[] array = {99, 1, 2, 3, 99};
        final SciListUtil.ISciListUtilProvider util = SciListUtil.instance();
        // The window is 1, 2, 3 at array indices 1 to 3: 0 rounds down to the first window slot
        // and 50 rounds up to the last one, so the 99s outside the window are never picked.
        assertEquals(1, util.findIndex(array, 1, 3, true, 0f, SearchMode.RoundDown));
        assertEquals(3, util.findIndex(array, 1, 3, true, 50f, SearchMode.RoundUp));
    }

    @Test
    public void unsortedSearchScansEveryValue() {
        // 30, 10, 40, 20 is not ascending, so every search below has to compare all values rather
        // than bisect.
        final ISmartList<Double> list = list(30d, 10d, 40d, 20d);
        assertFalse(list.isDataSortedAscending());

        // Indices are positions in insertion order: 20 sits at 3, 12 is nearest to 10 at 1, 29
        // rounds down to 20 at 3 and 21 rounds up to 30 at 0.
        assertEquals(3, list.findIndex(20d, SearchMode.Exact));
        assertEquals(-1, list.findIndex(25d, SearchMode.Exact));
        assertEquals(1, list.findIndex(12d, SearchMode.Nearest));
        assertEquals(3, list.findIndex(29d, SearchMode.RoundDown));
        assertEquals(0, list.findIndex(21d, SearchMode.RoundUp));
        // nothing below or above: the nearest value
        assertEquals(1, list.findIndex(5d, SearchMode.RoundDown));
        assertEquals(2, list.findIndex(50d, SearchMode.RoundUp));
    }

    @Test
    public void fifoDropsTheOldestAndKeepsListOrder() {
        // Capacity 3: adding 1 to 8 overwrites the oldest each time past the third, leaving 6, 7,
        // 8.
        final ISmartList<Double> fifo = FifoBufferFactory.createSmart(Double.class, 3);
        for (int i = 1; i <= 8; i++) {
            fifo.add((double) i);
        }
        assertValues(fifo, 6, 7, 8);
        // Search works on logical positions, so 7 is at 1 whatever slot it occupies internally,
        // and 100 rounds up to the newest value at 2.
        assertEquals(1, fifo.findIndex(7d, SearchMode.Exact));
        assertEquals(2, fifo.findIndex(100d, SearchMode.RoundUp));
        assertTrue(fifo.isDataSortedAscending());

        final IRange<Double> range = new DoubleRange();
        fifo.getMinMax(range);
        assertEquals(6, range.getMinAsDouble(), 0);
        assertEquals(8, range.getMaxAsDouble(), 0);

        final DoubleValues picked = new DoubleValues();
        final IntegerValues indices = new IntegerValues();
        indices.add(2);
        indices.add(0);
        // Values come out in the order the indices are given: 2 then 0 yields 8 then 6.
        fifo.getDoubleValues(picked, indices);
        assertEquals(8, picked.get(0), 0);
        assertEquals(6, picked.get(1), 0);

        // the array callers index from 0 is in list order
        final double[] items = ((ISciListDouble) fifo).getItemsArray();
        // Only the first three entries are compared, since the backing array may be longer than
        // the item count.
        assertArrayEquals(new double[]{6, 7, 8}, Arrays.copyOf(items, 3), 0);

        // inserting into a full buffer drops the oldest value; appending a range longer than the
        // capacity keeps its last values
        fifo.add(1, 6.5);
        // Inserting 6.5 at 1 gives 6, 6.5, 7, 8 and the oldest, 6, is dropped.
        assertValues(fifo, 6.5, 7, 8);
        fifo.addRange(new Double[]{9d, 10d, 11d, 12d});
        // Appending 9 to 12 onto 6.5, 7, 8 leaves only the last three values.
        assertValues(fifo, 10, 11, 12);
        fifo.removeRange(0, 2);
        fifo.add(13d);
        // After removing two of three values the buffer is not full, so appending 13 drops
        // nothing.
        assertValues(fifo, 12, 13);
    }

    @Test
    public void minMaxSkipNaNAndEmptyWindowsAreUndefined() {
        // A plain list, created with room for 4 but given five values.
        final ISciList<Double> list = SciListFactory.create(Double.class, 4);
        list.addRange(new Double[]{-3d, Double.NaN, 5d, 2d, -1d});
        final IRange<Double> range = new DoubleRange();

        // Values are -3, NaN, 5, 2, -1; the window 1 to 4 covers NaN, 5, 2 and excludes index 4,
        // so the end is exclusive and NaN is skipped.
        list.getMinMax(1, 4, range);
        assertEquals(2, range.getMinAsDouble(), 0);
        assertEquals(5, range.getMaxAsDouble(), 0);

        // Only 5 and 2 are positive, so the positive minimum is 2.
        list.getMinMaxPositive(0, 5, range);
        assertEquals(2, range.getMinAsDouble(), 0);

        // The window holds only -1, which is not positive; the window 2 to 2 is empty. Both leave
        // the range undefined.
        list.getMinMaxPositive(4, 5, range);
        assertFalse(range.getIsDefined());
        list.getMinMax(2, 2, range);
        assertFalse(range.getIsDefined());

        // Over the whole list NaN is skipped too.
        assertEquals(-3, list.getMinimum(), 0);
        assertEquals(5, list.getMaximum(), 0);

        // an empty list reports min above max, so its range holds no values
        final ISciList<Date> dates = SciListFactory.create(Date.class, 4);
        assertTrue(dates.getMinimum().after(dates.getMaximum()));
        // Once values are present the minimum is the earliest date, here time 2.
        dates.add(new Date(5));
        dates.add(new Date(2));
        assertEquals(2, dates.getMinimum().getTime());
    }
}
