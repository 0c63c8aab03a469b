/*
 * Keeps a float array and a separate count; all growth, including bulk appends, goes through
 * ensureCapacity.
 */
package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable buffer of floats. getItemsArray() returns the backing array, which may be longer
 * than size(). Growing (setSize, add) may replace the array, so read it again afterwards.
 * Native routines grow the buffer with setSize(int) and then write into getItemsArray().
 */
public final class FloatValues implements IValues<Float> {
    /**
     * Shared by every empty instance; being length 0 it holds no values, and the adds and setSize
     * copy to a new array before storing any.
     */
    private static final float[] EMPTY = new float[0];

    private float[] items;
    private int size;

    public FloatValues() {
        items = EMPTY;
    }

    public FloatValues(int capacity) {
        items = new float[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    public float[] getItemsArray() {
        return items;
    }

    public float get(int index) {
        // Only the array length is checked, not size, so an index between size and the array
        // length returns a leftover value.
        return items[index];
    }

    public void set(int index, float value) {
        items[index] = value;
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(float[] values) {
        add(values, 0, values.length);
    }

    /**
     * Appends count values of the array, from start.
     */
    public void add(float[] values, int start, int count) {
        ensureCapacity(size + count);
        // start and count must lie inside values; if not, arraycopy throws before size changes,
        // though the array may already have grown.
        System.arraycopy(values, start, items, size, count);
        size += count;
    }

    /**
     * Sets the count of values, growing the backing array when needed. Values below the old
     * size keep their contents.
     */
    public void setSize(int size) {
        ensureCapacity(size);
        this.size = size;
    }

    public void clear() {
        size = 0;
    }

    /**
     * Releases the backing array; the buffer stays usable and empty.
     */
    public void disposeItems() {
        items = EMPTY;
        size = 0;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) {
            // Example: size 3 in an array of length 3, adding five values needs 8 and grows to
            // max(8, 6) = 8.
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }
}
