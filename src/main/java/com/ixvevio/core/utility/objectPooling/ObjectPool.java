/*
 * Reuses instances: get takes the most recently put item off the end of the list, or creates one
 * through the factory when the list is empty, and both methods lock the pool.
 */
package com.ixvevio.core.utility.objectPooling;

import com.ixvevio.core.common.Factory;

import java.util.ArrayList;

/**
 * Keeps instances returned with put and hands them out again from get; get creates a new
 * instance through the factory when the pool is empty.
 */
public class ObjectPool<T> {
    private final Factory<T> factory;
    private final ArrayList<T> items = new ArrayList<>();

    public ObjectPool(Factory<T> factory) {
        this.factory = factory;
    }

    public synchronized T get() {
        final int size = items.size();
        return size > 0 ? items.remove(size - 1) : factory.create();
    }

    public synchronized void put(T item) {
        items.add(item);
    }
}
