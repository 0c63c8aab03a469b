/*
 * Backs the typed lists with one growable primitive array per list: the typed subclasses only read
 * and write single slots, while the base class owns the size, the offset, growth, FIFO trimming
 * and the sorted and evenly spaced flags. Public indices count from the list start and get offset
 * added before they reach getAt, setAt or doubleAt, which take array indices. Every insert and
 * overwrite, whether from an array, an Iterable or an IValues, funnels through insert or
 * overwrite, which pull each new value through an IntFunction by position. Extremes, search and
 * the flags all read values as doubles through doubleAt.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.IntFunction;

/**
 * List over a primitive array (see the typed subclasses). The values sit in items[offset ..
 * offset + size - 1]: offset stays 0 except in a FIFO list, where it moves forward as the oldest
 * values are dropped, until the values are moved back to the front of the array.
 * <p>
 * The sorted and evenly spaced flags are kept up to date on appends, and worked out again on the
 * next query after any other change.
 */
abstract class SciList<T extends Comparable<T>> implements ISmartList<T> {
    /**
     * Relative tolerance for even spacing: a step is even when it differs from the first step by
     * at most this fraction of the first step's size, so a first step of 1 accepts steps from
     * 0.999999 to 1.000001.
     */
    private static final double SPACING_TOLERANCE = 1e-6;

    /**
     * The value class the list was made for, reported by getItemsClass.
     */
    private final Class<T> type;
    /**
     * Used to turn a searched value into a double and to give the empty-list results of getMinimum
     * and getMaximum.
     */
    private final IMath<T> math;
    // 0 for a list without limit
    private final int fifoCapacity;

    /**
     * A primitive array held as Object so one field serves every subclass; ensureRoom can replace
     * it with a larger array, and an array handed out earlier then no longer follows the list.
     */
    protected Object items;
    /**
     * Array index of list index 0.
     */
    protected int offset;
    private int size;

    /**
     * The two flags describe items[offset .. offset + size - 1] only while flagsValid is true; an
     * empty list counts as both sorted and evenly spaced.
     */
    private boolean sortedAscending = true, evenlySpaced = true, flagsValid = true;

    /**
     * The initial capacity is the length of the given array, and the math lookup throws for any
     * class GenericMathFactory does not handle.
     */
    SciList(Class<T> type, Object items, int fifoCapacity) {
        this.type = type;
        this.math = GenericMathFactory.create(type);
        this.items = items;
        this.fifoCapacity = fifoCapacity;
    }

    /**
     * Subclass accessors take array indices with offset already added.
     */
    protected abstract T getAt(int arrayIndex);

    protected abstract void setAt(int arrayIndex, T value);

    protected abstract double doubleAt(int arrayIndex);

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final Class<T> getItemsClass() {
        return type;
    }

    @Override
    public final T get(int index) {
        // The index is checked against size before offset is added, so slots past the list end,
        // which may hold dropped or stale values, are never read.
        checkIndex(index, size);
        return getAt(offset + index);
    }

    @Override
    public final void set(int index, T value) {
        checkIndex(index, size);
        setAt(offset + index, value);
        // One changed value can break sortedness or spacing anywhere, so the flags are rebuilt on
        // the next query.
        flagsValid = false;
    }

    @Override
    public final void add(T value) {
        // Appending at size takes the incremental flag path in insert instead of invalidating the
        // flags.
        insert(size, 1, i -> value);
    }

    @Override
    public final void add(int index, T value) {
        insert(index, 1, i -> value);
    }

    @Override
    public final void addRange(Iterable<T> values) {
        addRange(size, values);
    }

    @Override
    public final void addRange(T[] values) {
        insert(size, values.length, i -> values[i]);
    }

    @Override
    public final void addRange(IValues<T> values) {
        insert(size, values.size(), reader(values));
    }

    @Override
    public final void addRange(int index, Iterable<T> values) {
        // The Iterable is copied first so that insert knows the count before it shifts values and
        // can read them by position.
        final List<T> list = toList(values);
        insert(index, list.size(), list::get);
    }

    @Override
    public final void addRange(int index, T[] values) {
        insert(index, values.length, i -> values[i]);
    }

    @Override
    public final void addRange(int index, IValues<T> values) {
        insert(index, values.size(), reader(values));
    }

    @Override
    public final void setRange(int index, Iterable<T> values) {
        final List<T> list = toList(values);
        overwrite(index, list.size(), list::get);
    }

    @Override
    public final void setRange(int index, T[] values) {
        overwrite(index, values.length, i -> values[i]);
    }

    @Override
    public final void setRange(int index, IValues<T> values) {
        overwrite(index, values.size(), reader(values));
    }

    @Override
    public final void remove(int index) {
        removeRange(index, 1);
    }

    @Override
    public final void removeRange(int index, int count) {
        // A count of 0 is allowed; it moves nothing but still invalidates the flags.
        if (index < 0 || count < 0 || index + count > size) {
            throw new IndexOutOfBoundsException("Cannot remove " + count + " values at " + index + " from a list of " + size);
        }
        // Shifts the tail left over the removed values; for size 5, index 1 and count 2, the 2
        // values at list indices 3 and 4 move to 1 and 2. Offset stays put even when removing from
        // the front.
        System.arraycopy(items, offset + index + count, items, offset + index, size - index - count);
        size -= count;
        flagsValid = false;
    }

    @Override
    public final void clear() {
        // The array is kept as it is, neither shrunk nor zeroed.
        size = 0;
        offset = 0;
        sortedAscending = evenlySpaced = flagsValid = true;
    }

    @Override
    public final void setSize(int size) {
        if (size > this.size) {
            // Growing leaves the new slots holding whatever the array already has there;
            // ensureRoom may first move the values to the front or reallocate.
            ensureRoom(size - this.size);
        }
        this.size = size;
        flagsValid = false;
    }

    @Override
    public final T getMinimum() {
        // indexOfExtreme returns an array index with offset included, so it goes to getAt
        // directly; an empty or all-NaN list yields the type's largest value, such as
        // Double.MAX_VALUE.
        final int index = indexOfExtreme(false);
        return index < 0 ? math.getMaxValue() : getAt(index);
    }

    @Override
    public final T getMaximum() {
        final int index = indexOfExtreme(true);
        // An empty or all-NaN list yields the type's smallest value.
        return index < 0 ? math.getMinValue() : getAt(index);
    }

    @Override
    public final void getMinMax(IRange<T> range) {
        getMinMax(0, size, range);
    }

    @Override
    public final void getMinMax(int start, int end, IRange<T> range) {
        getMinMax(start, end, range, false);
    }

    @Override
    public final void getMinMaxPositive(int start, int end, IRange<T> range) {
        getMinMax(start, end, range, true);
    }

    @Override
    public final void getDoubleValues(DoubleValues output, IntegerValues indices) {
        // Output is resized to the number of indices; the indices count from the list start and
        // get offset added.
        final int count = indices.size();
        output.setSize(count);
        final double[] outputArray = output.getItemsArray();
        final int[] indicesArray = indices.getItemsArray();
        for (int i = 0; i < count; i++) {
            // Each value is widened to double, so long values and dates in milliseconds above 2^53
            // lose precision here.
            outputArray[i] = doubleAt(offset + indicesArray[i]);
        }
    }

    @Override
    public final void getDoubleValues(DoubleValues output, int start, int count) {
        output.setSize(count);
        final double[] outputArray = output.getItemsArray();
        for (int i = 0; i < count; i++) {
            outputArray[i] = doubleAt(offset + start + i);
        }
    }

    @Override
    public final int findIndex(T value, SearchMode searchMode) {
        // SciListUtil searches array indices from offset, so a found index is shifted back to a
        // list index while -1 passes through; asking for the sorted flag may first rescan the
        // list.
        final int found = SciListUtil.findIndex(this::doubleAt, offset, size, isDataSortedAscending(), math.toDouble(value), searchMode);
        return found < 0 ? found : found - offset;
    }

    @Override
    public final boolean isDataSortedAscending() {
        updateFlags();
        return sortedAscending;
    }

    @Override
    public final boolean isDataEvenlySpaced() {
        updateFlags();
        return evenlySpaced;
    }

    /**
     * Moves the values to the front of the array.
     */
    protected final void moveToFront() {
        // System.arraycopy copies overlapping ranges within one array correctly, so the values can
        // slide left in place.
        if (offset != 0) {
            System.arraycopy(items, offset, items, 0, size);
            offset = 0;
        }
    }

    private void insert(int index, int count, IntFunction<T> values) {
        // index == size is allowed and means an append.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Cannot insert at " + index + " into a list of " + size);
        }
        // ensureRoom can change items and offset, so start must be computed after it.
        ensureRoom(count);
        final int start = offset + index;
        // Shifts the tail right by count to open a gap; for an append this copies nothing.
        System.arraycopy(items, start, items, start + count, size - index);
        for (int i = 0; i < count; i++) {
            setAt(start + i, values.apply(i));
        }

        // Must be taken before size grows, since afterwards index == size no longer tells an
        // append.
        final boolean isAppend = index == size;
        size += count;
        if (isAppend) {
            // Each new value is checked against the value before it, so a run of appends keeps the
            // flags without a full rescan.
            for (int i = index; i < size; i++) {
                updateFlagsForAppended(i);
            }
        } else {
            flagsValid = false;
        }

        // A FIFO list drops its oldest values beyond the capacity. Dropping values from the front
        // keeps sorted or evenly spaced data so; the flags are not re-checked, so data that
        // becomes sorted only by dropping stays marked unsorted.
        if (fifoCapacity > 0 && size > fifoCapacity) {
            // Example with fifoCapacity 5: size 5 plus 2 appended gives size 7, then offset moves
            // forward by 2 and size returns to 5. The dropped slots stay in the array until
            // moveToFront or ensureRoom reuses them.
            offset += size - fifoCapacity;
            size = fifoCapacity;
        }
    }

    private void overwrite(int index, int count, IntFunction<T> values) {
        // An overwrite never grows the list; the whole range must already lie inside it.
        if (index < 0 || index + count > size) {
            throw new IndexOutOfBoundsException("Cannot set " + count + " values at " + index + " in a list of " + size);
        }
        for (int i = 0; i < count; i++) {
            setAt(offset + index + i, values.apply(i));
        }
        flagsValid = false;
    }

    private void ensureRoom(int count) {
        // Three cases. If the values fit after the current offset, nothing is done. If they fit
        // only from index 0, the values move to the front. Otherwise a larger array is made.
        // Example with length 8: offset 3, size 4 and count 2 need 9 slots from the offset but
        // only 6 from the front, so the values are moved.
        final int length = Array.getLength(items);
        if (offset + size + count <= length) {
            return;
        }
        if (size + count <= length) {
            moveToFront();
            return;
        }
        // The array at least doubles: length 8 full plus 1 gives 16, and length 8 full plus 20
        // gives 28. A zero-length array grows to exactly size + count.
        final Object newItems = Array.newInstance(items.getClass().getComponentType(), Math.max(length * 2, size + count));
        System.arraycopy(items, offset, newItems, 0, size);
        items = newItems;
        offset = 0;
    }

    private int indexOfExtreme(boolean maximum) {
        // The first non-NaN value seeds the result; after that NaN comparisons are false, so NaN
        // is skipped, and ties keep the earliest index.
        int found = -1;
        double foundValue = 0;
        for (int i = offset, end = offset + size; i < end; i++) {
            final double value = doubleAt(i);
            if (found == -1 ? !Double.isNaN(value) : (maximum ? value > foundValue : value < foundValue)) {
                found = i;
                foundValue = value;
            }
        }
        return found;
    }

    private void getMinMax(int start, int end, IRange<T> range, boolean positiveOnly) {
        // Starting from NaN, the negated comparisons are true for the first accepted value, so it
        // sets both ends. If nothing is accepted, NaN and NaN are passed on. With positiveOnly,
        // the values -1, 0, 2 and 5 give 2 and 5.
        double min = Double.NaN, max = Double.NaN;
        for (int i = offset + start, last = offset + end; i < last; i++) {
            final double value = doubleAt(i);
            if (Double.isNaN(value) || positiveOnly && value <= 0) continue;
            if (!(value >= min)) min = value;
            if (!(value <= max)) max = value;
        }
        range.setMinMaxDouble(min, max);
    }

    private void updateFlagsForAppended(int index) {
        // index counts from the list start. Invalid flags will be rebuilt anyway, and index 0 has
        // no value before it.
        if (!flagsValid || index == 0) {
            return;
        }
        final double step = doubleAt(offset + index) - doubleAt(offset + index - 1);
        // NaN steps count as unsorted and uneven.
        if (!(step >= 0)) {
            sortedAscending = false;
        }
        // Spacing is checked from the third value on, always against the step between list indices
        // 0 and 1. For 0, 1, 2 and 3.0000005 the last step is 1.0000005, within 1e-6 of the first
        // step 1, so the list stays even. A first step of 0 demands exact repeats.
        if (evenlySpaced && index > 1) {
            final double firstStep = doubleAt(offset + 1) - doubleAt(offset);
            evenlySpaced = Math.abs(step - firstStep) <= Math.abs(firstStep) * SPACING_TOLERANCE;
        }
    }

    private void updateFlags() {
        if (flagsValid) {
            return;
        }
        // flagsValid must be set before the replay, or every updateFlagsForAppended call would
        // return at once without checking.
        sortedAscending = evenlySpaced = flagsValid = true;
        for (int i = 1; i < size; i++) {
            updateFlagsForAppended(i);
        }
    }

    /**
     * IValues only tells its size, so the values are read from the buffer classes that implement
     * it, whose element type is the T of the IValues.
     */
    @SuppressWarnings("unchecked")
    private static <T> IntFunction<T> reader(IValues<T> values) {
        // Each value is boxed on every call.
        if (values instanceof DoubleValues) {
            final double[] array = ((DoubleValues) values).getItemsArray();
            return i -> (T) Double.valueOf(array[i]);
        }
        if (values instanceof FloatValues) {
            final float[] array = ((FloatValues) values).getItemsArray();
            return i -> (T) Float.valueOf(array[i]);
        }
        if (values instanceof IntegerValues) {
            final int[] array = ((IntegerValues) values).getItemsArray();
            return i -> (T) Integer.valueOf(array[i]);
        }
        throw new UnsupportedOperationException("Cannot read values from " + values.getClass());
    }

    private static <T> List<T> toList(Iterable<T> values) {
        final List<T> list = new ArrayList<>();
        for (T value : values) {
            list.add(value);
        }
        return list;
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " is outside a list of " + size);
        }
    }

    static final class DoubleList extends SciList<Double> implements ISciListDouble {
        DoubleList(int capacity, int fifoCapacity) {
            super(Double.class, new double[capacity], fifoCapacity);
        }

        @Override
        public double[] getItemsArray() {
            // Moves the values to index 0 so the caller can read them from there; the array may be
            // longer than size.
            moveToFront();
            return (double[]) items;
        }

        @Override
        protected Double getAt(int arrayIndex) {
            return ((double[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Double value) {
            ((double[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((double[]) items)[arrayIndex];
        }
    }

    static final class FloatList extends SciList<Float> {
        FloatList(int capacity, int fifoCapacity) {
            super(Float.class, new float[capacity], fifoCapacity);
        }

        @Override
        protected Float getAt(int arrayIndex) {
            return ((float[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Float value) {
            ((float[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((float[]) items)[arrayIndex];
        }
    }

    static final class IntegerList extends SciList<Integer> {
        IntegerList(int capacity, int fifoCapacity) {
            super(Integer.class, new int[capacity], fifoCapacity);
        }

        @Override
        protected Integer getAt(int arrayIndex) {
            return ((int[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Integer value) {
            ((int[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((int[]) items)[arrayIndex];
        }
    }

    static final class LongList extends SciList<Long> {
        LongList(int capacity, int fifoCapacity) {
            super(Long.class, new long[capacity], fifoCapacity);
        }

        @Override
        protected Long getAt(int arrayIndex) {
            return ((long[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Long value) {
            ((long[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((long[]) items)[arrayIndex];
        }
    }

    static final class ShortList extends SciList<Short> {
        ShortList(int capacity, int fifoCapacity) {
            super(Short.class, new short[capacity], fifoCapacity);
        }

        @Override
        protected Short getAt(int arrayIndex) {
            return ((short[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Short value) {
            ((short[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((short[]) items)[arrayIndex];
        }
    }

    static final class ByteList extends SciList<Byte> {
        ByteList(int capacity, int fifoCapacity) {
            super(Byte.class, new byte[capacity], fifoCapacity);
        }

        @Override
        protected Byte getAt(int arrayIndex) {
            return ((byte[]) items)[arrayIndex];
        }

        @Override
        protected void setAt(int arrayIndex, Byte value) {
            ((byte[]) items)[arrayIndex] = value;
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((byte[]) items)[arrayIndex];
        }
    }

    /**
     * Dates are kept as milliseconds.
     */
    static final class DateList extends SciList<Date> {
        DateList(int capacity, int fifoCapacity) {
            // Stores milliseconds in a long array. getAt builds a new Date on each read, and setAt
            // keeps only getTime().
            super(Date.class, new long[capacity], fifoCapacity);
        }

        @Override
        protected Date getAt(int arrayIndex) {
            return new Date(((long[]) items)[arrayIndex]);
        }

        @Override
        protected void setAt(int arrayIndex, Date value) {
            ((long[]) items)[arrayIndex] = value.getTime();
        }

        @Override
        protected double doubleAt(int arrayIndex) {
            return ((long[]) items)[arrayIndex];
        }
    }

    /**
     * Makes the list for the value class.
     *
     * @param fifoCapacity the most values a FIFO list holds, or 0 for a list without limit
     */
    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> SciList<T> create(Class<T> type, int capacity, int fifoCapacity) {
        // Only these seven classes are handled, compared by identity; Date gets long storage, like
        // Long.
        final SciList<?> list;
        if (type == Double.class) {
            list = new DoubleList(capacity, fifoCapacity);
        } else if (type == Float.class) {
            list = new FloatList(capacity, fifoCapacity);
        } else if (type == Integer.class) {
            list = new IntegerList(capacity, fifoCapacity);
        } else if (type == Long.class) {
            list = new LongList(capacity, fifoCapacity);
        } else if (type == Short.class) {
            list = new ShortList(capacity, fifoCapacity);
        } else if (type == Byte.class) {
            list = new ByteList(capacity, fifoCapacity);
        } else if (type == Date.class) {
            list = new DateList(capacity, fifoCapacity);
        } else {
            throw new UnsupportedOperationException("There is no list for the type " + type);
        }
        return (SciList<T>) list;
    }
}
