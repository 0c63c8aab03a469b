/*
 * Describes a typed list whose values sit in a primitive array. Values go in one at a time or in
 * runs from arrays, iterables or IValues, and come back singly, as min and max, or as doubles.
 * Range and double queries write into IRange and DoubleValues objects the caller supplies, so
 * callers can reuse them across calls.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * A growable list of values of one type, backed by a primitive array. A FIFO list (see
 * {@link FifoBufferFactory}) holds at most its capacity and drops its oldest values to make room.
 */
public interface ISciList<T extends Comparable<T>> {
    int size();

    T get(int index);

    void set(int index, T value);

    /**
     * Example: a FIFO list of capacity 3 holding 1, 2, 3 holds 2, 3, 4 after add(4), and get(0)
     * then returns 2.
     */
    void add(T value);

    void add(int index, T value);

    /**
     * The Iterable, array and IValues forms differ only in where the values come from.
     */
    void addRange(Iterable<T> values);

    void addRange(T[] values);

    void addRange(IValues<T> values);

    void addRange(int index, Iterable<T> values);

    void addRange(int index, T[] values);

    void addRange(int index, IValues<T> values);

    /**
     * Overwrites the values from the index on; they must fit within the size.
     */
    void setRange(int index, Iterable<T> values);

    /**
     * Array and IValues counterparts of the Iterable form, under the same fit rule.
     */
    void setRange(int index, T[] values);

    void setRange(int index, IValues<T> values);

    void remove(int index);

    void removeRange(int index, int count);

    void clear();

    /**
     * Sets the number of values, growing the backing array when needed.
     */
    void setSize(int size);

    /**
     * Returns the smallest value, ignoring NaN; the largest value of the type when there is none.
     */
    T getMinimum();

    /**
     * Returns the largest value, ignoring NaN; the smallest value of the type when there is none.
     */
    T getMaximum();

    /**
     * Whole-list counterpart of getMinMax(int, int, IRange).
     */
    void getMinMax(IRange<T> range);

    /**
     * Sets the range to the smallest and largest values at start..end-1, ignoring NaN. With no such
     * value the range becomes undefined (NaN).
     */
    void getMinMax(int start, int end, IRange<T> range);

    /**
     * Like {@link #getMinMax(int, int, IRange)}, over the values above zero only.
     */
    void getMinMaxPositive(int start, int end, IRange<T> range);

    /**
     * Writes the values at the given indices, as doubles, into the output, which is resized to
     * the number of indices.
     */
    void getDoubleValues(DoubleValues output, IntegerValues indices);

    /**
     * Writes count values from the start index on, as doubles, into the output, which is resized
     * to count.
     */
    void getDoubleValues(DoubleValues output, int start, int count);
}
