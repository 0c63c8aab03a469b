/*
 * Keeps an int array and a separate count; appends, inserts and setSize all grow through
 * ensureCapacity.
 */
package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable buffer of ints. getItemsArray() returns the backing array, which may be longer
 * than size(). Growing (setSize, add) may replace the array, so read it again afterwards.
 * Native routines grow the buffer with setSize(int) and then write into getItemsArray().
 */
public final class IntegerValues implements IValues<Integer> {
    /**
     * Shared by every empty instance; being length 0 it holds no values, and the adds and setSize
     * copy to a new array before storing any.
     */
    private static final int[] EMPTY = new int[0];

    private int[] items;
    private int size;

    public IntegerValues() {
        items = EMPTY;
    }

    public IntegerValues(int capacity) {
        items = new int[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    public int[] getItemsArray() {
        return items;
    }

    public int get(int index) {
        // Only the array length is checked, not size, so an index between size and the array
        // length returns a leftover value.
        return items[index];
    }

    public void set(int index, int value) {
        items[index] = value;
    }

    /**
     * Inserts value at index, moving the values from index on one place up.
     */
    public void add(int index, int value) {
        ensureCapacity(size + 1);
        // Example: [4, 5, 6] with add(1, 9) copies 5 and 6 up to slots 2 and 3, then writes 9,
        // giving [4, 9, 5, 6]; an index equal to size appends, and one above size makes arraycopy
        // throw after any growth.
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(int[] values) {
        add(values, 0, values.length);
    }

    /**
     * Appends count values of the array, from start.
     */
    public void add(int[] values, int start, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, start, items, size, count);
        size += count;
    }

    /**
     * Sets the count of values, growing the backing array when needed. Values below the old
     * size keep their contents.
     */
    public void setSize(int size) {
        ensureCapacity(size);
        // After clear, setSize restores the count without zeroing, so old values reappear; only
        // slots added by growing the array start as 0.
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
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }
}
