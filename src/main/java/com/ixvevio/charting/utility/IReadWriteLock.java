package com.ixvevio.charting.utility;

/**
 * A read/write lock taken and released by explicit calls, so that a caller can hold it across
 * several steps.
 */
public interface IReadWriteLock {
    void readLock();

    void readUnlock();

    void writeLock();

    void writeUnlock();
}
