/*
 * Extends the XY series with high and low columns of the Y type that run parallel to the X and Y
 * columns. Every mutator takes the write lock and edits the columns in the same order at the same
 * positions. It then notifies observers while still holding the lock, and updates the data
 * distribution calculator when X values were added or removed. The Y range comes from the low and
 * high columns instead of the Y column, and the init hooks recreate the columns as plain lists or
 * FIFO buffers.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

/**
 * In addition to the normal DataSeries, allows specifying HighValues and LowValues
 */
public class HlDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends XyDataSeries<TX, TY> implements IHlDataSeries<TX, TY> {

    /**
     * Not final, because initColumns and initColumnsAsFifo replace them; their length matches the
     * X column only as long as every mutation touches all four columns.
     */
    private ISciList<TY> highValues;
    private ISciList<TY> lowValues;

    /**
     * Both extra columns are created with DEFAULT_SIZE (128) as the size argument.
     */
    public HlDataSeries(Class<TX> xValueType, Class<TY> yValueType, IDataDistributionCalculator<TX> dataDistributionCalculator) {
        super(xValueType, yValueType, dataDistributionCalculator);

        highValues = SciListFactory.create(yValueType, DEFAULT_SIZE);
        lowValues = SciListFactory.create(yValueType, DEFAULT_SIZE);
    }

    public HlDataSeries(Class<TX> xValueType, Class<TY> yValueType) {
        this(xValueType, yValueType, new DefaultDataDistributionCalculator());
    }

    /**
     * Empties the existing lists in place, so references obtained earlier from getHighValues and
     * getLowValues stay attached to the series.
     */
    @Override
    protected void clearColumns() {
        super.clearColumns();
        highValues.clear();
        lowValues.clear();
    }

    /**
     * Replaces the lists with new ones, so references returned earlier by getHighValues and
     * getLowValues no longer reflect the series.
     */
    @Override
    protected void initColumns() {
        super.initColumns();
        highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Builds FIFO buffers with the same fifoCapacity that is handed to the base class for its
     * columns.
     */
    @Override
    protected void initColumnsAsFifo(int fifoCapacity) {
        super.initColumnsAsFifo(fifoCapacity);
        highValues = FifoBufferFactory.create(yType, fifoCapacity);
        lowValues = FifoBufferFactory.create(yType, fifoCapacity);
    }

    /**
     * Returns the live column itself; writing to it directly skips both the lock and the observer
     * notification.
     */
    @Override
    public ISciList<TY> getHighValues() {
        return highValues;
    }

    @Override
    public ISciList<TY> getLowValues() {
        return lowValues;
    }

    /**
     * Takes the minimum of the lows and the maximum of the highs and ignores the Y column: lows
     * {3, 1} and highs {5, 9} give 1..9 even when Y holds 4 and 6. Runs inside getYRange under the
     * read lock.
     */
    @Override
    protected void updateYRange(IRange<TY> result) {
        result.setMinMax(lowValues.getMinimum(), highValues.getMaximum());
    }

    /**
     * All four columns must be non-empty; the base check is getCount() > 0.
     */
    @Override
    public boolean getHasValues() {
        return super.getHasValues() && highValues.size() > 0 && lowValues.size() > 0;
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Hl;
    }

    /**
     * Removes the same index from all four columns, then notifies observers and tells the
     * calculator that values were removed.
     */
    @Override
    public void removeAt(int index) {
        lock.writeLock();
        try {
            super.xColumn.remove(index);
            yColumn.remove(index);
            highValues.remove(index);
            lowValues.remove(index);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes count entries from each column starting at startIndex; for example, startIndex 2
     * with count 3 drops positions 2, 3 and 4.
     */
    @Override
    public void removeRange(int startIndex, int count) {
        lock.writeLock();
        try {
            super.xColumn.removeRange(startIndex, count);
            yColumn.removeRange(startIndex, count);
            highValues.removeRange(startIndex, count);
            lowValues.removeRange(startIndex, count);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Appends one row across the four columns; the calculator then receives the grown X column,
     * the new X value and the unsorted-data flag.
     */
    @Override
    public void append(TX xValue, TY yValue, TY highValue, TY lowValue) {
        lock.writeLock();
        try {
            super.xColumn.add(xValue);
            yColumn.add(yValue);
            highValues.add(highValue);
            lowValues.add(lowValue);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onAppendValue(super.xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Callers must pass sequences of equal length to keep the columns aligned. xValues is iterated
     * by addRange and then handed to the calculator, so it must yield its values again on a second
     * pass.
     */
    @Override
    public void append(Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues) {
        lock.writeLock();
        try {
            // Captured before adding so the calculator knows where the new values begin: with 10
            // existing rows and 3 appended it receives 10, and the new values sit at indices 10 to
            // 12.
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            this.highValues.addRange(highValues);
            this.lowValues.addRange(lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onAppendValues(super.xColumn, oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of the same append steps as the Iterable overload.
     */
    @Override
    public void append(TX[] xValues, TY[] yValues, TY[] highValues, TY[] lowValues) {
        lock.writeLock();
        try {
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            this.highValues.addRange(highValues);
            this.lowValues.addRange(lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onAppendValues(super.xColumn, oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void append(IValues<TX> xValues, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues) {
        lock.writeLock();
        try {
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            this.highValues.addRange(highValues);
            this.lowValues.addRange(lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onAppendValues(super.xColumn, oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Sets only Y, high and low; X is untouched, so the distribution calculator is not called.
     */
    @Override
    public void update(int index, TY yValue, TY highValue, TY lowValue) {
        lock.writeLock();
        try {
            super.yColumn.set(index, yValue);
            highValues.set(index, highValue);
            lowValues.set(index, lowValue);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites from startIndex in Y, high and low only; as with the single-index update, X and
     * the calculator are left alone.
     */
    @Override
    public void update(int startIndex, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues) {
        lock.writeLock();
        try {
            super.yColumn.setRange(startIndex, yValues);
            this.highValues.setRange(startIndex, highValues);
            this.lowValues.setRange(startIndex, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void update(int startIndex, TY[] yValues, TY[] highValues, TY[] lowValues) {
        lock.writeLock();
        try {
            super.yColumn.setRange(startIndex, yValues);
            this.highValues.setRange(startIndex, highValues);
            this.lowValues.setRange(startIndex, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void update(int startIndex, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues) {
        lock.writeLock();
        try {
            super.yColumn.setRange(startIndex, yValues);
            this.highValues.setRange(startIndex, highValues);
            this.lowValues.setRange(startIndex, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Inserts one row at the same index in all four columns, then passes the index, the X value
     * and the unsorted flag to the calculator.
     */
    @Override
    public void insert(int index, TX xValue, TY yValue, TY highValue, TY lowValue) {
        lock.writeLock();
        try {
            super.xColumn.add(index, xValue);
            yColumn.add(index, yValue);
            highValues.add(index, highValue);
            lowValues.add(index, lowValue);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onInsertValue(super.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Inserts each sequence at index. The lengths must match to keep the columns aligned, and
     * xValues is read twice, once here and once by the calculator.
     */
    @Override
    public void insertRange(int index, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues) {
        lock.writeLock();
        try {
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(index, xValues);
            // The inserted count comes from the growth of the X column rather than from the input:
            // 10 rows before and 13 after gives 3, which is the number passed to onInsertValues.
            int newDataCount = super.xColumn.size();

            super.yColumn.addRange(index, yValues);
            this.highValues.addRange(index, highValues);
            this.lowValues.addRange(index, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onInsertValues(super.xColumn, index, newDataCount - oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of the same insert; the count is again measured from the X column size before and
     * after.
     */
    @Override
    public void insertRange(int index, TX[] xValues, TY[] yValues, TY[] highValues, TY[] lowValues) {
        lock.writeLock();
        try {
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(index, xValues);
            int newDataCount = super.xColumn.size();

            super.yColumn.addRange(index, yValues);
            this.highValues.addRange(index, highValues);
            this.lowValues.addRange(index, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onInsertValues(super.xColumn, index, newDataCount - oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues form of the same insert, with the count measured the same way.
     */
    @Override
    public void insertRange(int index, IValues<TX> xValues, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues) {
        lock.writeLock();
        try {
            int oldDataCount = super.xColumn.size();

            super.xColumn.addRange(index, xValues);
            int newDataCount = super.xColumn.size();

            super.yColumn.addRange(index, yValues);
            this.highValues.addRange(index, highValues);
            this.lowValues.addRange(index, lowValues);

            onDataSeriesChanged(DataSeriesUpdate.DATA_SERIES_UPDATED);
            dataDistributionCalculator.onInsertValues(super.xColumn, index, newDataCount - oldDataCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
}
