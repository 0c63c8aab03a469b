/*
 * Keeps a double array and a separate count; all growth goes through ensureCapacity.
 */
package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable buffer of doubles. getItemsArray() returns the backing array, which may be longer
 * than size(). Growing (setSize, add) may replace the array, so read it again afterwards.
 * Native routines grow the buffer with setSize(int) and then write into getItemsArray().
 */
public final class DoubleValues implements IValues<Double> {
    /**
     * Shared by every empty instance; being length 0 it holds no values, and add and setSize copy
     * to a new array before storing any.
     */
    private static final double[] EMPTY = new double[0];

    private double[] items;
    private int size;

    public DoubleValues() {
        items = EMPTY;
    }

    public DoubleValues(int capacity) {
        items = new double[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    public double[] getItemsArray() {
        return items;
    }

    public double get(int index) {
        return items[index];
    }

    public void set(int index, double value) {
        items[index] = value;
    }

    public void add(double value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    /**
     * Sets the count of values, growing the backing array when needed. Values below the old
     * size keep their contents.
     */
    public void setSize(int size) {
        // After clear, setSize restores the count without zeroing, so old values reappear; only
        // slots added by growing the array start as 0.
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
            // Example: from length 0, adds give lengths 1, 2, then max(3, 4) = 4; setSize(10) on
            // length 4 jumps straight to max(10, 8) = 10.
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }
}
