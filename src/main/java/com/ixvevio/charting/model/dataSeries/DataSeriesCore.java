/*
 * Keeps the series name and a synchronized list of observers, and sends change codes to those
 * observers unless updates are suspended. Suspension is checked through UpdateSuspender. When a
 * suspender asks for it on resume, one drastic-change code replaces the notifications dropped in
 * the meantime.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provides base implementation for all DataSeries
 */
public abstract class DataSeriesCore implements IDataSeriesCore {
    public static final int DEFAULT_SIZE = 128;

    /**
     * Adding, removing and notifying all happen under observersLock.
     */
    private final List<IDataSeriesObserver> observers = new ArrayList<>();
    private final Object observersLock = new Object();

    private String seriesName;

    @Override
    public final String getSeriesName() {
        return seriesName;
    }

    @Override
    public final void setSeriesName(String value) {
        // Setting an equal name, including null over null, sends no notification.
        if (Objects.equals(seriesName, value)) {
            return;
        }

        this.seriesName = value;
        onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_PROPERTY_CHANGED);
    }

    @Override
    public final void clear() {
        clear(true);
    }

    @Override
    public boolean getHasValues() {
        return getCount() > 0;
    }

    @Override
    public final void addObserver(IDataSeriesObserver observer) {
        Guard.notNull(observer, "observer");
        synchronized (observersLock) {
            ListUtil.safeAddExact(observers, observer);
        }
    }

    @Override
    public final void removeObserver(IDataSeriesObserver observer) {
        synchronized (observersLock) {
            observers.remove(observer);
        }
    }

    /**
     * Observers run on the calling thread while observersLock is held, so addObserver or
     * removeObserver called from another thread waits until every observer has returned.
     */
    protected final void onDataSeriesChanged(int updateAction) {
        // Changes made while suspended are dropped rather than queued.
        if (getIsSuspended()) {
            return;
        }

        synchronized (observersLock) {
            int count = observers.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    observers.get(i).onDataSeriesChanged(this, updateAction);
                }
            }
        }
    }

    private final AtomicInteger updateSuspenderCount = new AtomicInteger();

    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    /**
     * Must run after the suspension is lifted, because onDataSeriesChanged discards the
     * drastic-change code while getIsSuspended is still true.
     */
    public void resumeUpdates(IUpdateSuspender suspender) {
        if (suspender.getResumeTargetOnClose()) {
            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_DRASTICALLY_CHANGED);
        }
    }

    public void decrementSuspend() {
    }

    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }
}
