/*
 * Stores a chart series in which each X value is paired with two Y values, held in three parallel
 * columns: the inherited X column plus yValues and y1Values, where index i of each column forms
 * one point. Each mutator takes the inherited write lock, changes the affected columns at the same
 * positions, calls onDataSeriesChanged and, when X values are added, changed or removed, informs
 * the data distribution calculator, releasing the lock in a finally block. Y range queries merge
 * the extents of both Y columns so that an axis fitted to the result covers both. initColumns and
 * initColumnsAsFifo switch all columns between growable lists and fixed-capacity FIFO buffers.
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

public class XyyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends XDataSeries<TX, TY> implements IXyyDataSeries<TX, TY> {
    /**
     * Not final because initColumns and initColumnsAsFifo replace these lists; both must stay as
     * long as the X column for indexes to line up.
     */
    private ISciList<TY> yValues;
    private ISciList<TY> y1Values;
    /**
     * Scratch range reused by updateYRange to hold the Y1 extent before merging. It is created
     * once per series and never returned.
     */
    private final IRange<TY> y1Range;

    public XyyDataSeries(Class<TX> xType, Class<TY> yType, IDataDistributionCalculator<TX> dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        // Both Y columns start as growable lists with initial capacity 128, the same setup that
        // initColumns restores.
        yValues = SciListFactory.create(yType, 128);
        y1Values = SciListFactory.create(yType, 128);
        y1Range = RangeFactory.newRange(yType);
    }

    public XyyDataSeries(Class<TX> xType, Class<TY> yType) {
        // Uses a new DefaultDataDistributionCalculator for the X column.
        this(xType, yType, new DefaultDataDistributionCalculator<TX>());
    }

    @Override
    public ISciList<TY> getYValues() {
        return yValues;
    }

    @Override
    public ISciList<TY> getY1Values() {
        return y1Values;
    }

    /**
     * Fills the caller's range with the Y extent and y1Range with the Y1 extent, then unions them.
     * For example, Y spanning 2..8 and Y1 spanning 5..12 leaves yRange at 2..12.
     */
    @Override
    protected void updateYRange(IRange<TY> yRange) {
        yValues.getMinMax(yRange);
        y1Values.getMinMax(y1Range);

        yRange.union(y1Range);
    }

    /**
     * Returns a new range covering both Y columns over the given X index window, scanned under the
     * read lock.
     */
    @Override
    public IRange<TY> getWindowedYRange(IndexRange xIndexRange, boolean getPositiveRange) {

        IRange<TY> yRange = RangeFactory.newRange(yType);

        lock.readLock();

        try {
            // The window is inclusive, while iMax is an exclusive bound, hence the +1; both ends
            // are clamped to the data. For example, min -3 and max 9 on a 5-point series give iMin
            // 0 and iMax 5, scanning indexes 0 to 4.
            int iMin = Math.max((int) xIndexRange.getMin(), 0);
            int iMax = Math.min((int) xIndexRange.getMax() + 1, getCount());

            TY min;
            TY max;

            // When getPositiveRange is true, the getMinMaxPositive variants are used for both
            // columns instead of getMinMax.
            if (getPositiveRange) {
                yValues.getMinMaxPositive(iMin, iMax, yRange);

                // The Y1 scan below refills this same range object, so the Y extent is saved here
                // first.
                min = yRange.getMin();
                max = yRange.getMax();

                y1Values.getMinMaxPositive(iMin, iMax, yRange);
            }
            else
            {
                yValues.getMinMax(iMin, iMax, yRange);

                min = yRange.getMin();
                max = yRange.getMax();

                y1Values.getMinMax(iMin, iMax, yRange);
            }

            // Merges the saved Y extent into the Y1 extent now held in yRange.
            yRange.union(min, max);
        }
        finally
        {
            // Released in finally so that an exception during the scan cannot leave the read lock
            // held.
            lock.readUnlock();
        }

        return yRange;
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xyy;
    }

    @Override
    public void removeAt(int index) {
        // Holding the write lock for all three removals keeps read-locked queries from seeing
        // columns of different lengths.
        lock.writeLock();

        try {
            super.xColumn.remove(index);
            yValues.remove(index);
            y1Values.remove(index);

            onDataSeriesChanged(1);

            // Removal only triggers this flag update; the calculator gets neither the index nor
            // the removed value.
            super.dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }    @Override
    public void removeRange(int startIndex, int count) {
        lock.writeLock();

        try {
            // Removes count elements starting at startIndex from each column, in the same order as
            // removeAt.
            super.xColumn.removeRange(startIndex, count);
            yValues.removeRange(startIndex, count);
            y1Values.removeRange(startIndex, count);

            onDataSeriesChanged(1);

            super.dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void clearColumns() {
        // The base class clears its X column first; both Y lists are then emptied but kept as they
        // are.
        super.clearColumns();

        yValues.clear();
        y1Values.clear();
    }

    @Override
    protected void initColumnsAsFifo(int fifoCapacity) {
        super.initColumnsAsFifo(fifoCapacity);

        // New buffers with capacity fifoCapacity replace the Y lists, so any values held before
        // are dropped rather than copied.
        yValues = FifoBufferFactory.<TY>create(yType, fifoCapacity);
        y1Values = FifoBufferFactory.<TY>create(yType, fifoCapacity);
    }

    @Override
    protected void initColumns() {
        super.initColumns();

        // Returns both Y columns to growable lists with capacity 128.
        yValues = SciListFactory.create(yType, 128);
        y1Values = SciListFactory.create(yType, 128);
    }

    @Override
    public void append(Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> y1Values) {

        lock.writeLock();

        try {
            // Captured before addRange so the calculator knows where the appended block begins;
            // with 100 points and 20 new ones, the new X values occupy indexes 100 to 119.
            int prevCount = this.xColumn.size();

            this.xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);

            onDataSeriesChanged(1);

            // The calculator receives the already extended X column together with the appended X
            // values.
            this.dataDistributionCalculator.onAppendValues(this.xColumn, prevCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void append(TX xValue, TY yValue, TY y1Value) {
        lock.writeLock();

        try {

            // X, Y and Y1 are appended in the same order so the new point sits at the same index
            // in each column.
            this.xColumn.add(xValue);
            this.yValues.add(yValue);
            this.y1Values.add(y1Value);

            onDataSeriesChanged(1);

            // Single-value counterpart of onAppendValues; the column passed here already ends with
            // xValue.
            this.dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void append(TX[] xValues, TY[] yValues, TY[] y1Values) {
        lock.writeLock();

        try {
            // Same pattern as the Iterable overload: prevCount marks where the array values start
            // in the X column.
            int prevCount = this.xColumn.size();

            this.xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onAppendValues(this.xColumn, prevCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void append(IValues<TX> xValues, IValues<TY> yValues, IValues<TY> y1Values) {
        lock.writeLock();

        try {
            // Same pattern again, for IValues input.
            int prevCount = this.xColumn.size();

            this.xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.y1Values.addRange(y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onAppendValues(this.xColumn, prevCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateXyy1At(int index, TX xValue, TY yValue, TY y1Value) {
        lock.writeLock();

        try {
            // All three columns are overwritten at the same index, replacing one whole point.
            xColumn.set(index, xValue);
            yValues.set(index, yValue);
            y1Values.set(index, y1Value);

            onDataSeriesChanged(1);

            // Only the X value is reported; the calculator never receives Y data.
            this.dataDistributionCalculator.onUpdateValue(this.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateXAt(int index, TX xValue) {
        lock.writeLock();

        try {
            // Only the X column changes; the Y values at index stay paired with the new X.
            super.xColumn.set(index, xValue);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValue(this.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }    @Override
    public void updateYAt(int index, TY yValue) {
        lock.writeLock();

        try {
            // Only Y changes, so the calculator, which only ever receives the X column, is not
            // called.
            yValues.set(index, yValue);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateY1At(int index, TY y1Value) {
        lock.writeLock();
        try {
            // As with updateYAt, a Y1-only change skips the distribution calculator.
            y1Values.set(index, y1Value);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeXyy1At(int index, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> y1Values) {
        lock.writeLock();
        try {

            // oldCnt and newCnt measure the size change of the X column across setRange; this is
            // zero when setRange only overwrites existing slots.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

            // The calculator receives the start index, that size change and the new X values, and
            // sees the column after the write.
            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeXAt(int index, Iterable<TX> xValues) {
        lock.writeLock();
        try {
            // Same size bookkeeping as updateRangeXyy1At, but only the X column is written.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }    @Override
    public void updateRangeYAt(int index, Iterable<TY> yValues) {
        lock.writeLock();

        try {
            // Writes Y values from index onward; the X column and the calculator are left
            // untouched.
            this.yValues.setRange(index, yValues);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeY1At(int index, Iterable<TY> y1Values) {
        lock.writeLock();
        try {
            // Y1 counterpart of updateRangeYAt.
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeXyy1At(int index, TX[] xValues, TY[] yValues, TY[] y1Values) {
        lock.writeLock();
        try {
            // Array overload; the size change is computed in the same way from the X column only.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }    @Override
    public void updateRangeXAt(int index, TX[] xValues) {
        lock.writeLock();

        try {
            // Array overload of updateRangeXAt.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeYAt(int index, TY[] yValues) {
        lock.writeLock();

        try {
            // Array overload; only the Y column changes.
            this.yValues.setRange(index, yValues);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeY1At(int index, TY[] y1Values) {
        lock.writeLock();
        try {
            // Array overload; only the Y1 column changes.
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeXyy1At(int index, IValues<TX> xValues, IValues<TY> yValues, IValues<TY> y1Values) {
        lock.writeLock();
        try {
            // IValues overload with the same order: X first, the size difference, then both Y
            // columns.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            this.yValues.setRange(index, yValues);
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }    @Override
    public void updateRangeXAt(int index, IValues<TX> xValues) {
        lock.writeLock();
        try {
            // IValues overload of updateRangeXAt.
            int oldCnt = this.xColumn.size();

            this.xColumn.setRange(index, xValues);

            int newCnt = this.xColumn.size();

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onUpdateValues(this.xColumn, index, newCnt - oldCnt, xValues, getAcceptsUnsortedData());

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeYAt(int index, IValues<TY> yValues) {
        lock.writeLock();

        try {
            // IValues overload; only the Y column changes.
            this.yValues.setRange(index, yValues);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeY1At(int index, IValues<TY> y1Values) {
        lock.writeLock();
        try {
            // IValues overload; only the Y1 column changes.
            this.y1Values.setRange(index, y1Values);

            onDataSeriesChanged(1);

        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void insert(int index, TX xValue, TY yValue, TY y1Value) {
        lock.writeLock();

        try {
            // Inserts at index in each column, so later points move up by one position in all
            // three together.
            this.xColumn.add(index, xValue);
            this.yValues.add(index, yValue);
            this.y1Values.add(index, y1Value);

            onDataSeriesChanged(1);

            // The calculator sees the column with xValue already at index.
            this.dataDistributionCalculator.onInsertValue(this.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void insertRange(int startIndex, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> y1Values) {
        lock.writeLock();

        try {
            // newCnt minus oldCnt is the number of X values inserted; for example, 10 points
            // growing to 13 passes 3 to the calculator.
            int oldCnt = this.xColumn.size();

            this.xColumn.addRange(startIndex, xValues);

            int newCnt = this.xColumn.size();

            // Y and Y1 are inserted at the same startIndex so the new points stay aligned with
            // their X values.
            this.yValues.addRange(startIndex, yValues);
            this.y1Values.addRange(startIndex, y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onInsertValues(this.xColumn, startIndex, newCnt - oldCnt, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void insertRange(int startIndex, TX[] xValues, TY[] yValues, TY[] y1Values) {
        lock.writeLock();

        try {
            // Array overload of insertRange, with the same counting as the Iterable version.
            int oldCnt = this.xColumn.size();

            this.xColumn.addRange(startIndex, xValues);

            int newCnt = this.xColumn.size();

            this.yValues.addRange(startIndex, yValues);
            this.y1Values.addRange(startIndex, y1Values);

            onDataSeriesChanged(1);


            this.dataDistributionCalculator.onInsertValues(this.xColumn, startIndex, newCnt - oldCnt, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void insertRange(int startIndex, IValues<TX> xValues, IValues<TY> yValues, IValues<TY> y1Values) {
        // Same inherited lock as the other mutators, written with an explicit this.
        this.lock.writeLock();

        try {
            int oldCnt = this.xColumn.size();

            // IValues overload; the inserted count is again taken from the X column's growth.
            this.xColumn.addRange(startIndex, xValues);

            int newCnt = this.xColumn.size();

            this.yValues.addRange(startIndex, yValues);
            this.y1Values.addRange(startIndex, y1Values);

            onDataSeriesChanged(1);

            this.dataDistributionCalculator.onInsertValues(this.xColumn, startIndex, newCnt - oldCnt, xValues, getAcceptsUnsortedData());
        } finally {
            this.lock.writeUnlock();
        }
    }
}
