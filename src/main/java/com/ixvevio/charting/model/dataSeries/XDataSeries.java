/*
 * Abstract base for series keyed by an X column, which is held in a growable or FIFO smart list;
 * the sorted and evenly-spaced queries are delegated to a data distribution calculator.
 * setFifoCapacity and clear rebuild or empty the columns through the protected clearColumns,
 * initColumns and initColumnsAsFifo hooks, so that subclasses which override them can keep their
 * own columns in step. The visible X index range is found from the axis bounds in one of three
 * ways: a category-axis shortcut, a search on sorted data, or the whole range for unsorted data.
 * getWindowedYRange builds on that index range.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.SearchMode;

public abstract  class XDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IXDataSeriesValues<TX, TY> {

    /**
     * A null value means the series is not FIFO; a non-null value is the capacity used every time
     * the columns are rebuilt.
     */
    private Integer fifoCapacity = null;
    protected ISmartList<TX> xColumn;
    protected final IDataDistributionCalculator<TX> dataDistributionCalculator;

    protected XDataSeries(Class<TX> xType, Class<TY> yType, IDataDistributionCalculator<TX> dataDistributionCalculator) {
        super(xType, yType);

        this.dataDistributionCalculator = dataDistributionCalculator;
        xColumn = SciListFactory.createSmart(xType, 128);
    }

    // region Overriden Get Properties

    @Override
    public final boolean isDataEvenlySpaced() {
        return dataDistributionCalculator.isDataEvenlySpaced();
    }

    @Override
    public final  boolean isDataSortedAscending() {
        return dataDistributionCalculator.isDataSortedAscending();
    }

    @Override
    public final void setFifoCapacity(Integer fifoCapacity) {
        // The columns are replaced with new lists through the init hooks rather than resized, so
        // existing X values are not carried into the new storage.
        this.fifoCapacity = fifoCapacity;
        if (fifoCapacity != null){
            initColumnsAsFifo(fifoCapacity);
        } else  {
            initColumns();
        }
    }

    @Override
    public final Integer getFifoCapacity() {
        return fifoCapacity;
    }

    @Override
    public final boolean isFifo() {
        return fifoCapacity != null;
    }

    @Override
    public ISmartList<TX> getXValues() {
        return xColumn;
    }

    @Override
    public int getCount() {
        return xColumn.size();
    }

    @Override
    protected void updateXRange(IRange<TX> xRange) {
        // For sorted data the first and last elements are the extremes, so no scan is needed; an
        // empty column gets an inverted range made of the type's max value as min and its min
        // value as max.
        if (isDataSortedAscending()) {
            if (!xColumn.isEmpty()) {
                TX xMin = xColumn.get(0);
                TX xMax = xColumn.get(xColumn.size() - 1);
                xRange.setMinMax(xMin, xMax);
            } else {
                xRange.setMinMax(xMath.getMaxValue(), xMath.getMinValue());
            }
        } else {
            xColumn.getMinMax(xRange);
        }
    }

    // endregion

    // region Methods

    @Override
    public final void clear(boolean retainValues) {
        lock.writeLock();
        try {
            // retainValues true empties the existing lists; false builds new lists, keeping the
            // current FIFO setting.
            if (retainValues) {
                clearColumns();
            } else {
                if (fifoCapacity != null){
                    initColumnsAsFifo(fifoCapacity);
                } else  {
                    initColumns();
                }
            }

            onDataSeriesChanged(2);
            // The distribution calculator is reset so that the sorted and evenly-spaced flags are
            // worked out again from the next data.
            dataDistributionCalculator.clear();
        } finally {
            lock.writeUnlock();
        }
    }

    protected void clearColumns() {
        xColumn.clear();
    }

    protected void initColumns() {
        xColumn = SciListFactory.createSmart(xType, 128);
    }

    protected void initColumnsAsFifo(int fifoCapacity){
        xColumn = FifoBufferFactory.createSmart(xType, fifoCapacity);
    }
    
    // endregion

    // region IWindowedDataSeries Overriden Methods

    @Override
    public final void getIndicesYRange(IndexRange yIndicesRange, ICoordinateCalculator yCoordinateCalculator) {
        // Each Y value shares its point's index, so the Y indices span the whole series; an empty
        // series gives 0..-1.
        int count = getCount();
        yIndicesRange.setMinMax(0, count - 1);
    }

    @Override
    public final IRange<TY> getWindowedYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveRange) {
        Guard.notNull(xCoordCalc, "xCoordCalc");

        IndexRange indicesRange = new IndexRange();
        getIndicesXRange(indicesRange, xCoordCalc.getMinAsDouble(), xCoordCalc.getMaxAsDouble(), xCoordCalc.isCategoryAxisCalculator());

        if (indicesRange.getIsDefined()) {
            return getWindowedYRange(indicesRange, getPositiveRange);
        } else {
            // When no index range is defined, the result spans the full min..max of the Y type.
            return RangeFactory.newRange(yType, yMath.getMinValue(), yMath.getMaxValue());
        }
    }
    
    @Override
    public final void getIndicesXRange(IndexRange xIndicesRange, ICoordinateCalculator xCoordinateCalculator) {
        getIndicesXRange(xIndicesRange, xCoordinateCalculator.getMinAsDouble(), xCoordinateCalculator.getMaxAsDouble(), xCoordinateCalculator.isCategoryAxisCalculator());
    }

    // endregion

    // region Protected Methods

    protected void getIndicesXRange(IndexRange indicesRange, double xMin, double xMax, boolean isCategoryAxis) {
        if (!xColumn.isEmpty()) {
            if (isCategoryAxis) {
                // fast path for a category axis
                double indexMin = Math.floor(xMin);
                double indexMax = Math.ceil(xMax);
                indicesRange.setMinMaxDouble(Math.max(indexMin, 0), Math.min(indexMax, xColumn.size() - 1));
            } else {
                SearchMode roundDown = SearchMode.RoundDown;
                SearchMode roundUp = SearchMode.RoundUp;

                // The range stays -1..-1 unless the sorted-data search below finds an overlap.
                indicesRange.setMinMax(-1, -1);

                int length = xColumn.size();

                // unsorted data: take all indexes
                if (!isDataSortedAscending()) {
                    indicesRange.setMinMaxDouble(0, length-1);
                }
                // For an ordered increasing index we can approximate the visible output indexes
                else {
                    // For integer X types the bounds are rounded outward before conversion, so the
                    // converted values still enclose the visible range.
                    if (NumberUtil.isIntegerType(xType)) {
                        xMin = Math.floor(xMin);
                        xMax = Math.ceil(xMax);
                    }

                    TX minValue = xMath.fromDouble(xMin);
                    TX maxValue = xMath.fromDouble(xMax);

                    lock.readLock();
                    try {
                        // The column and its length are read again under the read lock because
                        // xColumn may have changed since length was taken above.
                        final ISmartList<TX> column = xColumn;
                        final int lockedLength = column.size();
                        if (lockedLength > 0) {
                            TX min = column.get(0);
                            TX max = column.get(lockedLength - 1);
                            // A search is only made when the data overlaps the view; RoundDown for
                            // the minimum and RoundUp for the maximum widen the range to the
                            // neighbouring points just outside it.
                            if (max.compareTo(minValue) >= 0 && min.compareTo(maxValue) <= 0) {
                                int imin = column.findIndex(minValue, roundDown);
                                int imax = column.findIndex(maxValue, roundUp);
                                indicesRange.setMinMaxDouble(imin, imax);
                            }
                        }
                    } finally {
                        lock.readUnlock();
                    }
                }
            }

            // The bounds are clamped to valid positions 0..size-1.
            if (indicesRange.getIsDefined()) {
                indicesRange.setMin(Math.max(indicesRange.getMin(), 0));
                indicesRange.setMax(Math.min(indicesRange.getMax(), xColumn.size() - 1));
            }

            // If clamping leaves min above max, min is reset to 0.
            if (indicesRange.getMin().compareTo(indicesRange.getMax()) > 0) {
                indicesRange.setMin(0);
            }

            IxveVioDebugLogger.instance().writeLine("DataSeries", "IndexRange: Min=%d, Max=%d", indicesRange.getMin(), indicesRange.getMax());
        } else {
            // An empty column yields 0..-1, which holds no indices.
            indicesRange.setMinMax(0, -1);
        }
    }
// endregion
}
