package com.ixvevio.data.model;

/**
 * Told after the bounds of an {@link IRange} change.
 */
public interface IRangeChangeObserver<T extends Comparable<T>> {
    /**
     * @param oldMin the min before the change
     * @param oldMax the max before the change
     * @param newMin the min after the change
     * @param newMax the max after the change
     * @param changeType 0, the only kind of change there is
     */
    void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int changeType);
}
