/*
 * Stores paired x and y values in two parallel columns: the x column comes from XDataSeries and
 * the y column is held here. Every mutating method takes the shared write lock and writes x and
 * then y at the same indices. It then calls onDataSeriesChanged(1) and, when x values were
 * touched, notifies the data distribution calculator with the updated x column. getWindowedYRange
 * reads under the read lock. initColumns and initColumnsAsFifo switch both columns together
 * between a growable list and a fixed-capacity FIFO buffer, so that index i in each column keeps
 * referring to the same point.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;

/**
 * Generic over comparable x and y types. The class relies on the x and y columns having equal
 * length, which every append, insert and remove here keeps by touching both columns with the same
 * index and count.
 */
public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends XDataSeries<TX,TY> implements IXyDataSeries<TX,TY> {

    /**
     * Y values, where entry i pairs with xColumn entry i. The field is reassigned rather than
     * cleared by initColumns and initColumnsAsFifo, so a reference obtained earlier from
     * getYValues no longer tracks the series after either call.
     */
    protected ISciList<TY> yColumn;

    /**
     * Creates an instance of {@link XyDataSeries}.
     *
     * @param xType  {@link TX} runtime class.
     * @param yType  {@link TY} runtime class.
     * @param dataDistributionCalculator  data distribution calculator.
     */
    public XyDataSeries(final Class<TX> xType, final Class<TY> yType, final IDataDistributionCalculator<TX> dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);
        // Starts as a growable list with initial capacity 128; initColumnsAsFifo can later replace
        // it with a bounded buffer.
        yColumn = SciListFactory.create(yType, 128);
    }

    /**
     * Creates an instance of {@link XyDataSeries}.
     *
     * @param xType  {@link TX} runtime class.
     * @param yType  {@link TY} runtime class.
     */
    public XyDataSeries(final Class<TX> xType, final Class<TY> yType) {
        // Falls back to the default calculator when none is supplied.
        this(xType, yType, new DefaultDataDistributionCalculator<TX>());
    }

    /**
     * Gets a value indicating whether this {@link XyDataSeries} has values.
     */
    @Override
    public boolean getHasValues() {
        // True only when the parent reports x values and the y column is also non-empty.
        return super.getHasValues() && yColumn.size() > 0;
    }

    /**
     * Gets y-values as {@link ISciList}.
     */
    @Override
    public ISciList<TY> getYValues() {
        // Returns the live column itself, so writes made through it skip the lock, the change
        // notification and the calculator.
        return yColumn;
    }

    /**
     * Updates the specified y-range.
     *
     * @param yRange  y-range to update.
     */
    @Override
    protected void updateYRange(final IRange<TY> yRange) {
        // Fills the caller's range in place with the min and max of the whole y column;
        // getWindowedYRange below limits this to an index window.
        yColumn.getMinMax(yRange);
    }

    /**
     * Gets the type of data series.
     */
    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xy;
    }

    /**
     * Appends x and y-values.
     * @param x  x-value.
     * @param y  y-value.
     */
    @Override
    public void append(final TX x, final TY y) {
        // The write lock is held across both column writes and the calculator call, so a reader
        // under the read lock never sees an x value without its y.
        lock.writeLock();
        try
        {
            xColumn.add(x);
            yColumn.add(y);
            onDataSeriesChanged(1);

            // Hands the calculator the updated x column and the appended value, passing the
            // series' getAcceptsUnsortedData setting through so it can apply that policy.
            dataDistributionCalculator.onAppendValue(xColumn, x, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Appends x and y-values.
     * @param xValues  x-values.
     * @param yValues  y-values.
     */
    @Override
    public void append(final Iterable<TX> xValues, final Iterable<TY> yValues) {
        lock.writeLock();
        try
        {
            // Captured before adding, so it is the index of the first appended point; with 10
            // existing points and 3 appended, it is 10 and the new points occupy 10 to 12.
            int oldStartIndex = xColumn.size();
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            // A single change notification is raised per batch, whatever the number of values
            // added.
            onDataSeriesChanged(1);

            // The calculator receives the start index and the same x values that were just added,
            // so it can examine only the new tail against the existing data.
            dataDistributionCalculator.onAppendValues(xColumn, oldStartIndex, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Appends x and y-values.
     * @param xValues  x-values.
     * @param yValues  y-values.
     */
    @Override
    public void append(final TX[] xValues, final TY[] yValues) {
        lock.writeLock();
        try
        {
            int oldStartIndex = xColumn.size();
            // Same flow as the Iterable overload, taking values from an array.
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, oldStartIndex, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Appends x and y-values.
     * @param xValues  x-values.
     * @param yValues  y-values.
     */
    @Override
    public void append(final IValues<TX> xValues, final IValues<TY> yValues) {
        lock.writeLock();
        try
        {
            int oldStartIndex = xColumn.size();
            // Same flow again, taking values from an IValues source.
            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, oldStartIndex, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Updates x and y-values at the specified index
     *
     * @param index index to update data at
     * @param x x-value
     * @param y y-value
     */
    @Override
    public void updateXyAt(int index, TX x, TY y) {
        lock.writeLock();
        try
        {
            // Both columns are overwritten at the same index, so the pair stays aligned.
            xColumn.set(index, x);
            yColumn.set(index, y);
            onDataSeriesChanged(1);

            // An update at an arbitrary index can change how x values relate to their neighbours,
            // so the calculator is told which slot changed.
            dataDistributionCalculator.onUpdateValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites only the x value; the y value at that index is kept, and the calculator is still
     * notified because x changed.
     */
    @Override
    public void updateXAt(int index, TX x) {
        lock.writeLock();
        try
        {
            xColumn.set(index, x);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites only the y value. The calculator is not called, because the x column it is given
     * is unchanged.
     */
    @Override
    public void updateYAt(int index, TY y) {
        lock.writeLock();
        try
        {
            yColumn.set(index, y);
            onDataSeriesChanged(1);
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * The count passed to the calculator is the change in x column size across setRange, not the
     * number of values supplied. If setRange leaves 10 points at 10, the calculator receives 0.
     */
    @Override
    public void updateRangeXyAt(int startIndex, Iterable<TX> xValues, Iterable<TY> yValues) {
        lock.writeLock();
        try
        {
            int oldCount = xColumn.size();
            xColumn.setRange(startIndex, xValues);
            int count = xColumn.size();

            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
            // Notification comes after both columns are written, so any listener sees the x and y
            // ranges already updated.
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, count - oldCount, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * X-only variant of the Iterable range update, using the same size-difference count; y values
     * are untouched.
     */
    @Override
    public void updateRangeXAt(int startIndex, Iterable<TX> xValues) {
        lock.writeLock();
        try
        {
            int oldCount = xColumn.size();
            xColumn.setRange(startIndex, xValues);
            int count = xColumn.size();

            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, count - oldCount, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Y-only range update, so no calculator call is made.
     */
    @Override
    public void updateRangeYAt(int startIndex, Iterable<TY> yValues) {
        lock.writeLock();
        try
        {
            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Unlike the Iterable overload, the array overload passes xValues.length as the count.
     */
    @Override
    public void updateRangeXyAt(int startIndex, TX[] xValues, TY[] yValues) {
        lock.writeLock();
        try
        {
            xColumn.setRange(startIndex, xValues);
            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, xValues.length, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * X-only array range update; the calculator again receives the array length.
     */
    @Override
    public void updateRangeXAt(int startIndex, TX[] xValues) {
        lock.writeLock();
        try
        {
            xColumn.setRange(startIndex, xValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, xValues.length, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Y-only array range update with no calculator call.
     */
    @Override
    public void updateRangeYAt(int startIndex, TY[] yValues) {
        lock.writeLock();
        try
        {
            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * The IValues overload passes xValues.size() as the count.
     */
    @Override
    public void updateRangeXyAt(int startIndex, IValues<TX> xValues, IValues<TY> yValues) {
        lock.writeLock();
        try
        {
            xColumn.setRange(startIndex, xValues);
            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, xValues.size(), xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * X-only IValues range update, reporting xValues.size() to the calculator.
     */
    @Override
    public void updateRangeXAt(int startIndex, IValues<TX> xValues) {
        lock.writeLock();
        try
        {
            xColumn.setRange(startIndex, xValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onUpdateValues(xColumn, startIndex, xValues.size(), xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Y-only IValues range update with no calculator call.
     */
    @Override
    public void updateRangeYAt(int startIndex, IValues<TY> yValues) {
        lock.writeLock();
        try
        {
            yColumn.setRange(startIndex, yValues);
            onDataSeriesChanged(1);
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Inserts x and y-values at the specified index
     *
     * @param index index to insert data at
     * @param x x-value
     * @param y y-value
     */
    @Override
    public void insert(int index, TX x, TY y) {
        lock.writeLock();
        try
        {
            // Inserting at index shifts later points up by one in both columns, keeping the pairs
            // aligned.
            xColumn.add(index, x);
            yColumn.add(index, y);
            onDataSeriesChanged(1);
            // Reports the insert position to the calculator, which only receives the x column and
            // the new value.
            dataDistributionCalculator.onInsertValue(xColumn, index, x, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void insertRange(int startIndex, Iterable<TX> xValues, Iterable<TY> yValues) {
        lock.writeLock();
        try
        {
            // An Iterable carries no length, so the inserted count is taken from the x column's
            // growth. With 10 points and 4 values inserted at 2, the size goes from 10 to 14 and
            // the count is 4.
            int oldCount = xColumn.size();
            xColumn.addRange(startIndex, xValues);
            int count = xColumn.size();

            yColumn.addRange(startIndex, yValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, count - oldCount, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * The array overload uses xValues.length as the inserted count.
     */
    @Override
    public void insertRange(int startIndex, TX[] xValues, TY[] yValues) {
        lock.writeLock();
        try
        {
            xColumn.addRange(startIndex, xValues);
            yColumn.addRange(startIndex, yValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, xValues.length, xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * The IValues overload uses xValues.size() as the inserted count.
     */
    @Override
    public void insertRange(int startIndex, IValues<TX> xValues, IValues<TY> yValues) {
        lock.writeLock();
        try
        {
            xColumn.addRange(startIndex, xValues);
            yColumn.addRange(startIndex, yValues);
            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, startIndex, xValues.size(), xValues, getAcceptsUnsortedData());
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes x and y-values at the specified index.
     *
     * @param index index to remove data at
     */
    @Override
    public void removeAt(int index) {
        lock.writeLock();
        try
        {
            // The same index is removed from both columns, so later points shift down together.
            xColumn.remove(index);
            yColumn.remove(index);
            onDataSeriesChanged(1);
            // The calculator is told only that values were removed, not which ones, so it receives
            // no x column or index.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes x and y-values at the specified index and count.
     *
     * @param index index to start removing data at
     * @param count amount of values to remove
     */
    @Override
    public void removeRange(int index, int count) {
        lock.writeLock();
        try
        {
            // Removes count entries starting at index from both columns.
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);
            onDataSeriesChanged(1);
            // As in removeAt, the calculator gets a bare removal notice.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        }
        finally {
            lock.writeUnlock();
        }
    }

    /**
     * Clears x and y-values of this {@link XyDataSeries}.
     */
    @Override
    protected void clearColumns() {
        // The parent clears x first and then the y column is cleared, leaving both empty and still
        // aligned.
        super.clearColumns(); yColumn.clear();
    }

    /**
     * Initializes x and y-values columns as FIFO buffers with the given capacity.
     * @param fifoCapacity capacity of the FIFO buffers.
     */
    @Override
    protected void initColumnsAsFifo(final int fifoCapacity) {
        super.initColumnsAsFifo(fifoCapacity);
        // Replaces the y column with a FIFO buffer of the same capacity as the x buffer, so both
        // drop their oldest entries in step; any previous y values are discarded.
        yColumn = FifoBufferFactory.create(yType, fifoCapacity);
    }

    /**
     * Initializes x and y-values columns as lists supporting infinite data-points.
     */
    @Override
    protected void initColumns() {
        super.initColumns();
        // Replaces the y column with a fresh growable list of initial capacity 128, discarding
        // existing y values, to match the parent's new x column.
        yColumn = SciListFactory.create(yType, 128);
    }

    @Override
    public IRange<TY> getWindowedYRange(IndexRange indexRange, boolean getPositiveRange) {
        // A new range is created on each call, so the caller owns the result and can keep it after
        // the lock is released.
        final IRange<TY> outYRange = RangeFactory.newRange(yType);

        lock.readLock();
        try
        {
            // Clamps the requested window to the data. Max is inclusive, so adding 1 makes end
            // exclusive. For example, a window of -2..20 over 12 points gives start 0 and end 12.
            final int start = Math.max(indexRange.getMin(), 0);
            final int end = Math.min(indexRange.getMax() + 1, yColumn.size());
            // getPositiveRange selects getMinMaxPositive over the clamped window instead of
            // getMinMax; both write into outYRange.
            if (getPositiveRange)
                yColumn.getMinMaxPositive(start, end, outYRange);
            else yColumn.getMinMax(start, end, outYRange);

        }
        finally {
            lock.readUnlock();
        }

        // Returned after the read lock is released; it holds only values copied out of the column.
        return outYRange;

    }
}
