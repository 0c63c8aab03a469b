/*
 * An observable list whose overridden mutators each run inside the write side of its public
 * ReadWriteLock, released in a finally block so that a throwing super call never leaves the lock
 * held. Reads are not overridden here, so code that needs a consistent view takes the lock itself
 * through the public field. Any change notification raised inside a super call runs while the
 * write lock is still held.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class LockableObservableCollection<E> extends ObservableCollection<E> {
    /**
     * Public so callers can hold it across reads or across several operations; the mutators here
     * only take the write side.
     */
    public final ReadWriteLock lock = new ReadWriteLock();

    /**
     * Constructs a new instance with the specified initial capacity.
     *
     * @param capacity the initial capacity of this collection.
     */
    public LockableObservableCollection(int capacity) {
        super(capacity);
    }

    public LockableObservableCollection() {
    }

    /**
     * Constructs a new instance containing the elements of the
     * specified collection.
     *
     * @param collection the collection of elements to add.
     */
    public LockableObservableCollection(Collection<? extends E> collection) {
        // Construction runs without taking the lock.
        super(collection);
    }

    @Override
    public void add(int location, E object) {
        lock.writeLock();
        try {
            super.add(location, object);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean add(E object) {
        lock.writeLock();
        try {
            return super.add(object);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean addAll(int location, Collection<? extends E> collection) {
        lock.writeLock();
        try {
            // Bulk insertion happens under one lock hold, so lock holders see the whole batch at
            // once.
            return super.addAll(location, collection);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        lock.writeLock();
        try {
            return super.addAll(collection);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public E remove(int location) {
        lock.writeLock();
        try {
            return super.remove(location);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        lock.writeLock();
        try {
            return super.removeAll(collection);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        lock.writeLock();
        try {
            // Locked like the other removals, since it can remove elements.
            return super.retainAll(collection);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        lock.writeLock();
        try {
            super.removeRange(fromIndex, toIndex);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public boolean remove(Object object) {
        lock.writeLock();
        try {
            return super.remove(object);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public E set(int location, E object) {
        lock.writeLock();
        try {
            return super.set(location, object);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void clear() {
        lock.writeLock();
        try {
            super.clear();
        } finally {
            lock.writeUnlock();
        }
    }
}
