package com.ixvevio.charting.utility;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * IReadWriteLock over a reentrant read/write lock.
 */
public class ReadWriteLock implements IReadWriteLock {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public final void readLock() {
        lock.readLock().lock();
    }

    @Override
    public final void readUnlock() {
        lock.readLock().unlock();
    }

    @Override
    public final void writeLock() {
        lock.writeLock().lock();
    }

    @Override
    public final void writeUnlock() {
        lock.writeLock().unlock();
    }
}
