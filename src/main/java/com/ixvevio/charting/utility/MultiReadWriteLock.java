package com.ixvevio.charting.utility;

import java.util.List;

/**
 * Takes or releases every lock of a list as one lock. Locks are taken in list order and released
 * in reverse order.
 */
public class MultiReadWriteLock implements IReadWriteLock {
    private final List<? extends IReadWriteLock> locks;

    public MultiReadWriteLock(List<? extends IReadWriteLock> locks) {
        this.locks = locks;
    }

    @Override
    public final void readLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).readLock();
        }
    }

    @Override
    public final void readUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).readUnlock();
        }
    }

    @Override
    public final void writeLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).writeLock();
        }
    }

    @Override
    public final void writeUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).writeUnlock();
        }
    }
}
