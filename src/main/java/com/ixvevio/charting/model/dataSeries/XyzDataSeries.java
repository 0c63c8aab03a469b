/*
 * Stores a series of points, each with an x, a y and a z value, as three parallel columns that are
 * read and changed under an inherited read/write lock. The x column and the lock come from
 * XDataSeries, while this class keeps its own y and z columns and the type of z. Each add, insert,
 * remove and update changes the columns at the same indexes, so entry i of each column forms one
 * point. It then calls onDataSeriesChanged, and when x values change it tells the data
 * distribution calculator which part of the x column is new or changed.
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
 * The type parameters are separate for x, y and z, so each column can hold its own Comparable
 * type. The z column's Class object is kept so it can be rebuilt when the columns are reset.
 */
public class XyzDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends XDataSeries<TX, TY> implements IXyzDataSeries<TX, TY, TZ> {

	/**
	 * Kept for initColumns and initColumnsAsFifo, which rebuild the z column from it.
	 */
	protected final Class<TZ> zType;
    /**
     * Not final, because initColumns and initColumnsAsFifo swap in a new list or FIFO buffer,
     * which drops any earlier contents.
     */
    private ISciList<TY> yColumn;
    private ISciList<TZ> zColumn;

    /**
     * The superclass sets up the x column, yType and the calculator. The y and z lists are then
     * built with the same 128 argument that initColumns uses, so a new series and a reset series
     * start with the same columns.
     */
    public XyzDataSeries(final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType, final IDataDistributionCalculator<TX> dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);
        
        this.zType = zType;

        yColumn = SciListFactory.create(yType, 128);
        zColumn = SciListFactory.create(zType, 128);
    }
    
    public XyzDataSeries(final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType) {
    	// Uses a DefaultDataDistributionCalculator when the caller does not supply a calculator.
    	this(xType, yType, zType, new DefaultDataDistributionCalculator());
    }
    
    public final Class<TZ> getZType() {
    	return zType;
    }

    @Override
    public ISciList<TY> getYValues() {
        return yColumn;
    }
    
    @Override
    public ISciList<TZ> getZValues() {
        return zColumn;
    }
    
    @Override
    public boolean getHasValues() {
        // Is true only when the x, y and z columns all hold at least one entry, so an empty column
        // of any one kind makes the series count as having no values.
        return super.xColumn.size() > 0 && yColumn.size() > 0 && zColumn.size() > 0;
    }
    
    @Override
	protected void updateYRange(IRange<TY> yRange) {
		// Writes the min and max of the whole y column into the given range. The windowed version
		// below limits this to a slice.
		yColumn.getMinMax(yRange);
	}
	
    @Override
    public IRange<TY> getWindowedYRange(IndexRange xIndexRange, boolean getPositiveRange) {
    	// A new range of the y type is created for each call and filled in under the read lock, so
    	// callers never share a range object.
    	final IRange<TY> yRange = RangeFactory.newRange(yType);
    	
    	lock.readLock();
        
    	try {    	
    		// The index range is clamped to the data. The max has one added and is capped at
    		// getCount(). With 8 points, a window of 2..5 gives start 2 and end 6, and a window of
    		// -3..10 gives start 0 and end 8.
    		final int startIndex = Math.max(xIndexRange.getMin(), 0);
    		final int endIndex = Math.min(xIndexRange.getMax() + 1, getCount());
    		// When positive values are asked for, the y column's getMinMaxPositive fills the range
    		// instead of the plain min and max.
    		if (getPositiveRange) {
    			yColumn.getMinMaxPositive(startIndex, endIndex, yRange);
    		} else {
    			yColumn.getMinMax(startIndex, endIndex, yRange);	
    		}    		
		} finally {
			lock.readUnlock();
		}
        
        return yRange;
    }
        
	@Override
	public DataSeriesType getDataSeriesType() { return DataSeriesType.Xyz; }

	@Override
    public void removeAt(final int index) {
        // The lock is taken before the try block, and the finally block always releases it, even
        // when a column throws on a bad index.
        lock.writeLock();
        try {
            super.xColumn.remove(index);
            yColumn.remove(index);
            zColumn.remove(index);

            // The change is reported before the calculator updates its flags. The calculator is
            // told only that values were removed, not which ones.
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void removeRange(final int startIndex, final int count) {
        lock.writeLock();
        try {
            // The same start and count are removed from all three columns so the points stay
            // aligned.
            super.xColumn.removeRange(startIndex, count);
            yColumn.removeRange(startIndex, count);
            zColumn.removeRange(startIndex, count);

            onDataSeriesChanged(1);

            super.dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }    	
    }

    @Override
    protected void clearColumns() {
        // The x column is cleared by the superclass, then y and z are cleared here, so all three
        // end up empty.
        super.clearColumns();
        yColumn.clear();
        zColumn.clear();
    }    

    @Override
    protected void initColumnsAsFifo(final int fifoCapacity) {
        // The superclass first rebuilds the x column, then y and z are swapped for FIFO buffers
        // with the same capacity, so all three columns are limited to the same number of points.
        super.initColumnsAsFifo(fifoCapacity);
        yColumn = FifoBufferFactory.create(yType, fifoCapacity);
        zColumn = FifoBufferFactory.create(zType, fifoCapacity);
    }

    @Override
    protected void initColumns() {
        // Replaces the y and z columns with fresh lists, which drops any FIFO buffers set up
        // earlier.
        super.initColumns();
        yColumn = SciListFactory.create(yType, 128);
        zColumn = SciListFactory.create(zType, 128);
    }
    
    @Override
    public void append(final TX xValue, final TY yValue, final TZ zValue) {
        lock.writeLock();
        try {
            // The x value is added first because the calculator then reads the updated x column,
            // with the new value at the end.
            super.xColumn.add(xValue);
            yColumn.add(yValue);
            zColumn.add(zValue);
            onDataSeriesChanged(1);
            
            // Only x values go to the calculator. It also gets the current accepts-unsorted
            // setting so it can judge the new value against the column.
            super.dataDistributionCalculator.onAppendValue(super.xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void append(final Iterable<TX> xValues, final Iterable<TY> yValues, final Iterable<TZ> zValues) {
        lock.writeLock();
        try {
            // The size before the append marks where the new x values begin. For example, with 10
            // points before adding 3, the calculator looks at indexes 10 to 12.
            final int oldCount = super.xColumn.size();
        	
        	super.xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            zColumn.addRange(zValues);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onAppendValues(super.xColumn, oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void append(final TX[] xValues, final TY[] yValues, final TZ[] zValues) {
        lock.writeLock();
        try {
        	// Same steps as the Iterable overload, but for arrays. The old count lets the
        	// calculator examine only the added part.
        	final int oldCount = super.xColumn.size();
        	
            super.xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            zColumn.addRange(zValues);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onAppendValues(super.xColumn, oldCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void append(final IValues<TX> xValues, final IValues<TY> yValues, final IValues<TZ> zValues) {
    	lock.writeLock();
    	try {
    		// Same steps as the other append overloads, for IValues inputs.
    		final int oldCount = super.xColumn.size();
    		
    		super.xColumn.addRange(xValues);
    		yColumn.addRange(yValues);
            zColumn.addRange(zValues);
    		onDataSeriesChanged(1);
    		
    		super.dataDistributionCalculator.onAppendValues(super.xColumn, oldCount, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void insert(final int index, final TX x, final TY y, final TZ z) {
    	lock.writeLock();
    	try {
            // The value is put at the same index in each column, which shifts the later points by
            // one in all three.
            super.xColumn.add(index, x);
            yColumn.add(index, y);
            zColumn.add(index, z);
            onDataSeriesChanged(1);
            
            // The calculator gets the index, so it can compare the new x with the values around it
            // rather than only the last one.
            super.dataDistributionCalculator.onInsertValue(super.xColumn, index, x, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void insertRange(final int startIndex, final Iterable<TX> xValues, final Iterable<TY> yValues, final Iterable<TZ> zValues) {
    	lock.writeLock();
    	try {
            final int oldCount = super.xColumn.size();
        	
        	super.xColumn.addRange(startIndex, xValues);
        	// The number of x values actually added is taken from the change in size, so the
        	// calculator does not have to count the Iterable. With 10 points before and 3
        	// inserted, it is 3.
        	final int countInsertedX = super.xColumn.size() - oldCount;
        	
            yColumn.addRange(startIndex, yValues);
            zColumn.addRange(startIndex, zValues);
            onDataSeriesChanged(1);
            
    		super.dataDistributionCalculator.onInsertValues(super.xColumn, startIndex, countInsertedX, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void insertRange(final int startIndex, final TX[] xValues, final TY[] yValues, final TZ[] zValues) {
    	lock.writeLock();
    	try {
            final int oldCount = super.xColumn.size();
        	
        	super.xColumn.addRange(startIndex, xValues);
        	// Same as the Iterable overload. The count comes from the x column's growth, not from
        	// the array length.
        	final int countInsertedX = super.xColumn.size() - oldCount;
        	
            yColumn.addRange(startIndex, yValues);
            zColumn.addRange(startIndex, zValues);
            onDataSeriesChanged(1);
            
    		super.dataDistributionCalculator.onInsertValues(super.xColumn, startIndex, countInsertedX, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void insertRange(final int startIndex, final IValues<TX> xValues, final IValues<TY> yValues, final IValues<TZ> zValues) {
    	lock.writeLock();
    	try {
            final int oldCount = super.xColumn.size();
        	
        	super.xColumn.addRange(startIndex, xValues);
        	// Same size-difference count, for IValues inputs.
        	final int countInsertedX = super.xColumn.size() - oldCount;
        	
            yColumn.addRange(startIndex, yValues);
            zColumn.addRange(startIndex, zValues);
            onDataSeriesChanged(1);
            
    		super.dataDistributionCalculator.onInsertValues(super.xColumn, startIndex, countInsertedX, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }

    @Override
    public void updateXyzAt(final int index, final TX xValue, final TY yValue, final TZ zValue) {
        lock.writeLock();
        try {
            // All three columns are written at one index. Only the x value goes to the calculator,
            // because it only tracks x data.
            super.xColumn.set(index, xValue);
            yColumn.set(index, yValue);
            zColumn.set(index, zValue);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onUpdateValue(super.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateXAt(final int index, final TX xValue) {
        lock.writeLock();
        try {
            // Only x changes here, so the y and z columns keep their values at this index.
            super.xColumn.set(index, xValue);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onUpdateValue(super.xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateYAt(final int index, final TY yValue) {
        lock.writeLock();
        try {
            // The calculator is not called here, because only y changes and the calculator is only
            // ever given x data.
            yColumn.set(index, yValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateZAt(final int index, final TZ zValue) {
        lock.writeLock();
        try {
            // Same as updateYAt, for the z column. The calculator is not called.
            zColumn.set(index, zValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeXyzAt(final int index, final Iterable<TX> xValues, final Iterable<TY> yValues, final Iterable<TZ> zValues) {
        lock.writeLock();
        try {
        	// The x size is read before and after setRange. Their difference goes to the
        	// calculator as the count, so it is zero when setRange leaves the size as it was.
        	final int oldXCount = super.xColumn.size();
            super.xColumn.setRange(index, xValues);
            final int newXCount = super.xColumn.size();
            
            yColumn.setRange(index, yValues);
            zColumn.setRange(index, zValues);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeXAt(final int index, final Iterable<TX> xValues) {
        lock.writeLock();
        try {
        	final int oldXCount = super.xColumn.size();
            // Same before-and-after count as updateRangeXyzAt, with y and z left as they are.
            super.xColumn.setRange(index, xValues);
            final int newXCount = super.xColumn.size();
            
        	onDataSeriesChanged(1);
           
        	super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeYAt(final int index, final Iterable<TY> yValues) {
        lock.writeLock();
        try {
            // Only the y column changes, so the calculator is not called.
            yColumn.setRange(index, yValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeZAt(final int index, final Iterable<TZ> zValues) {
        lock.writeLock();
        try {
            // Only the z column changes, so the calculator is not called.
            zColumn.setRange(index, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeXyzAt(final int index, final TX[] xValues, final TY[] yValues, final TZ[] zValues) {
        lock.writeLock();
        try {
        	// Array version of updateRangeXyzAt. It passes the change in x size, not the array
        	// length, to the calculator.
        	final int oldXCount = super.xColumn.size();
            super.xColumn.setRange(index, xValues);
            final int newXCount = super.xColumn.size();
            
            yColumn.setRange(index, yValues);
            zColumn.setRange(index, zValues);
            onDataSeriesChanged(1);
            
            super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeXAt(final int index, final TX[] xValues) {
        lock.writeLock();
        try {
        	final int oldXCount = super.xColumn.size();
            // Array version of updateRangeXAt, with the same size-difference count.
            super.xColumn.setRange(index, xValues);
            final int newXCount = super.xColumn.size();
            
            onDataSeriesChanged(1);

        	super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeYAt(final int index, final TY[] yValues) {
        lock.writeLock();
        try {
            // Array version. It changes y only and does not call the calculator.
            yColumn.setRange(index, yValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeZAt(final int index, final TZ[] zValues) {
        lock.writeLock();
        try {
            // Array version. It changes z only and does not call the calculator.
            zColumn.setRange(index, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
    
    @Override
    public void updateRangeXyzAt(final int index, final IValues<TX> xValues, final IValues<TY> yValues, final IValues<TZ> zValues) {
    	lock.writeLock();
    	try {
        	// IValues version of updateRangeXyzAt. The order is the same: x first, then y and z,
        	// then the change report, then the calculator.
        	final int oldXCount = super.xColumn.size();
        	super.xColumn.setRange(index, xValues);
        	final int newXCount = super.xColumn.size();
        	
        	yColumn.setRange(index, yValues);
        	zColumn.setRange(index, zValues);
        	onDataSeriesChanged(1);
            
    		super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void updateRangeXAt(final int index, final IValues<TX> xValues) {
    	lock.writeLock();
    	try {
        	// IValues version of updateRangeXAt, using the same count taken from the change in
        	// size.
        	final int oldXCount = super.xColumn.size();
        	super.xColumn.setRange(index, xValues);
        	final int newXCount = super.xColumn.size();
           
        	onDataSeriesChanged(1);
        
        	super.dataDistributionCalculator.onUpdateValues(super.xColumn, index, newXCount - oldXCount, xValues, getAcceptsUnsortedData());
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void updateRangeYAt(final int index, final IValues<TY> yValues) {
    	lock.writeLock();
    	try {
    		// IValues version. It changes y only and does not call the calculator.
    		yColumn.setRange(index, yValues);
    		onDataSeriesChanged(1);
		} finally {
			lock.writeUnlock();
		}
    }
    
    @Override
    public void updateRangeZAt(final int index, final IValues<TZ> zValues) {
    	lock.writeLock();
    	try {
    		// IValues version. It changes z only and does not call the calculator.
    		zColumn.setRange(index, zValues);
    		onDataSeriesChanged(1);
		} finally {
			lock.writeUnlock();
		}
    }
}
