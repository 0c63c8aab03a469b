/*
 * Builds bounded FIFO lists through SciList.create, passing capacity for both of its size
 * arguments; the two methods make the same list, typed differently.
 */
package com.ixvevio.data.model;

public final class FifoBufferFactory {
    private FifoBufferFactory() {
    }

    /**
     * Creates a FIFO list that holds at most capacity values: adding beyond it drops the oldest
     * values, and index 0 is always the oldest value kept.
     */
    public static <T extends Comparable<T>> ISciList<T> create(Class<T> type, int capacity) {
        return SciList.create(type, capacity, capacity);
    }

    public static <T extends Comparable<T>> ISmartList<T> createSmart(Class<T> type, int capacity) {
        return SciList.create(type, capacity, capacity);
    }
}
