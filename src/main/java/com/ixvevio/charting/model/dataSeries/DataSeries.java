/*
 * Gives typed X/Y series a shared base. The constructor builds per-type math helpers and one
 * reusable range object per axis. getXRange and getYRange refill those objects through the
 * subclass hooks while holding the read side of the series lock. The min and max getters each go
 * through the full range call, so every call takes the lock and recomputes the range.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

/**
 * Provides base implementation for all data series containing X,Y values
 */
public abstract class DataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeriesCore
        implements IDataSeries<TX, TY> {

    protected static final String TAG = "DataSeries";

    protected final Class<TX> xType;
    protected final Class<TY> yType;

    protected final IMath<TX> xMath;
    protected final IMath<TY> yMath;

    private final IRange<TX> xRange;
    private final IRange<TY> yRange;

    /**
     * Defaults to false and is stored here without the lock, for subclasses to pass on when they
     * add data.
     */
    private boolean acceptsUnsortedData = false;

    /**
     * The range getters use its read side and subclass mutators use its write side; getLock
     * exposes it so callers can hold it across several calls.
     */
    protected final IReadWriteLock lock = new ReadWriteLock();

    protected DataSeries(Class<TX> xType, Class<TY> yType) {
        this.xType = xType;
        this.yType = yType;
        xMath = GenericMathFactory.create(xType);
        yMath = GenericMathFactory.create(yType);
        xRange = RangeFactory.newRange(xType);
        yRange = RangeFactory.newRange(yType);
    }

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public final boolean getAcceptsUnsortedData() {
        return acceptsUnsortedData;
    }

    @Override
    public final void setAcceptsUnsortedData(boolean value) {
        this.acceptsUnsortedData = value;
    }

    @Override
    public final IRange<TX> getXRange() {
        lock.readLock();
        try {
            // The same range instance is refilled and returned on every call, so a caller holding
            // an earlier result sees it change on the next call from any thread.
            updateXRange(xRange);
            return xRange;
        } finally {
            lock.readUnlock();
        }
    }

    /**
     * Called in getXRange whether it is required to update ViewportRange
     */
    protected abstract void updateXRange(IRange<TX> viewportRange);

    @Override
    public final IRange<TY> getYRange() {
        lock.readLock();
        try {
            updateYRange(yRange);
            return yRange;
        } finally {
            lock.readUnlock();
        }
    }

    /**
     * Called in getYRange whether it is required to update ViewportRange
     */
    protected abstract void updateYRange(IRange<TY> viewportRange);

    /**
     * Each of these four getters computes the whole range to read one end, so reading min and max
     * separately can mix two states if the data changes in between.
     */
    @Override
    public TX getXMin() {
        return getXRange().getMin();
    }

    @Override
    public TX getXMax() {
        return getXRange().getMax();
    }

    @Override
    public TY getYMin() {
        return getYRange().getMin();
    }

    @Override
    public TY getYMax() {
        return getYRange().getMax();
    }

    @Override
    public final Class<TX> getXType() {
        return xType;
    }

    @Override
    public final Class<TY> getYType() {
        return yType;
    }

    @Override
    public final IMath<TX> getXMath() {
        return xMath;
    }

    @Override
    public final IMath<TY> getYMath() {
        return yMath;
    }
}
