/*
 * Public entry point that makes lists without a FIFO limit for the seven supported value classes;
 * any other class throws.
 */
package com.ixvevio.data.model;

public final class SciListFactory {
    private SciListFactory() {
    }

    /**
     * Creates a list for the value class with room for capacity values to start with.
     */
    public static <T extends Comparable<T>> ISciList<T> create(Class<T> type, int capacity) {
        return SciList.create(type, capacity, 0);
    }

    /**
     * Builds the same list as create, returned as an ISmartList.
     */
    public static <T extends Comparable<T>> ISmartList<T> createSmart(Class<T> type, int capacity) {
        return SciList.create(type, capacity, 0);
    }
}
