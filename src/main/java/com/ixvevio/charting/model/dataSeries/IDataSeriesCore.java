package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.framework.ISuspendable;

/**
 * Base contract for every data series: count, name, clearing and change observers, and it can be
 * suspended.
 */
public interface IDataSeriesCore extends ISuspendable {
    /**
     * Returns true if this {@link IDataSeriesCore} has values available, false otherwise
     *
     * @return true if this {@link IDataSeriesCore} has values available, false otherwise
     */
    boolean getHasValues();

    /**
     * Gets the count of points in the data series
     */
    int getCount();

    /**
     * Sets an optional series name
     *
     * @param value a custom name to give this dataseries
     */
    void setSeriesName(String value);

    /**
     * Gets the series name if set. Null if not set.
     *
     * @return the series name if set. Null if not set
     */
    String getSeriesName();

    /**
     * Clears all data from this {@link IDataSeriesCore}
     */
    void clear();

    /**
     * The no-argument clear() calls this with isFinal set to true.
     */
    void clear(boolean isFinal);

    /**
     * Observers are told about every change while updates are not suspended.
     */
    void addObserver(IDataSeriesObserver observer);

    void removeObserver(IDataSeriesObserver observer);
}
