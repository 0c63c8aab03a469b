/*
 * Stores candlestick bars as four price columns (open, high, low, close) that run in parallel with
 * the X column inherited from XDataSeries, so entry i of every column describes one bar. Each
 * mutator takes the write lock, changes all affected columns at the same position, calls
 * onDataSeriesChanged, and, when X values change, reports them to the data distribution calculator
 * before unlocking. Close values also act as the Y values, while the Y extent comes from the low
 * and high columns only. initColumns and initColumnsAsFifo swap in fresh column storage, and
 * clearColumns empties it.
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

@SuppressWarnings({ "rawtypes", "unchecked" })
public class OhlcDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends XDataSeries<TX, TY> implements IOhlcDataSeries<TX, TY>, IXyDataSeriesValues<TX, TY>
{
  // Each of these lists must stay the same length as xColumn and index-aligned with it, which is
  // why every append, insert and remove below touches all five columns.
  private ISciList<TY> openValues;
  private ISciList<TY> highValues;
  private ISciList<TY> lowValues;
  private ISciList<TY> closeValues;

  public OhlcDataSeries(Class<TX> xType, Class<TY> yType, IDataDistributionCalculator<TX> dataDistributionCalculator)
  {
    super(xType, yType, dataDistributionCalculator);

    // Starts with growable lists of initial capacity 128, matching what initColumns builds.
    openValues = SciListFactory.create(yType, 128);
    highValues = SciListFactory.create(yType, 128);
    lowValues = SciListFactory.create(yType, 128);
    closeValues = SciListFactory.create(yType, 128);
  }

  public OhlcDataSeries(Class<TX> xType, Class<TY> yType)
  {
    // Falls back to a DefaultDataDistributionCalculator when the caller supplies none.
    this(xType, yType, new DefaultDataDistributionCalculator());
  }

  @Override
  protected void clearColumns()
  {
    // Clears the inherited X column first, then the four price columns, leaving all five empty
    // together.
    super.clearColumns();

    openValues.clear();
    highValues.clear();
    lowValues.clear();
    closeValues.clear();
  }

  @Override
  protected void initColumnsAsFifo(int capacity)
  {
    super.initColumnsAsFifo(capacity);

    // Replaces the lists with FIFO buffers of the given capacity; the previous column contents are
    // not copied across, so any existing bars are dropped.
    openValues = FifoBufferFactory.create(yType, capacity);
    highValues = FifoBufferFactory.create(yType, capacity);
    lowValues = FifoBufferFactory.create(yType, capacity);
    closeValues = FifoBufferFactory.create(yType, capacity);
  }

  @Override
  protected void initColumns()
  {
    super.initColumns();

    // Restores ordinary growable lists of capacity 128 in place of whatever storage was used
    // before.
    openValues = SciListFactory.create(yType, 128);
    highValues = SciListFactory.create(yType, 128);
    lowValues = SciListFactory.create(yType, 128);
    closeValues = SciListFactory.create(yType, 128);
  }

  @Override
  public ISciList<TY> getOpenValues()
  {
    return openValues;
  }

  @Override
  public ISciList<TY> getHighValues()
  {
    return highValues;
  }

  @Override
  public ISciList<TY> getLowValues()
  {
    return lowValues;
  }

  @Override
  public ISciList<TY> getCloseValues()
  {
    return closeValues;
  }

  // The returned list is the same object getCloseValues returns, so a change made through either
  // one is visible through both.
  @Override
  public ISciList<TY> getYValues()
  {
    // The close values serve as the Y values
    return closeValues;
  }

  @Override
  public boolean getHasValues()
  {
    // True only when the inherited check passes and each of the four price columns holds at least
    // one entry.
    return super.getHasValues() && openValues.size() > 0 && highValues.size() > 0 && lowValues.size() > 0
        && closeValues.size() > 0;
  }

  @Override
  protected void updateYRange(IRange<TY> yRange)
  {
    // The Y extent runs from the lowest low to the highest high; open and close are not consulted,
    // for example highs {5, 7} and lows {2, 3} give a range of 2 to 7.
    TY yMin = lowValues.getMinimum();
    TY yMax = highValues.getMaximum();

    yRange.setMinMax(yMin, yMax);
  }
    
  @Override
  public IRange<TY> getWindowedYRange(IndexRange indexRange, boolean getPositiveRange)
  {
    TY dataSeriesMax, dataSeriesMin;
		  
    // A fresh range object is built for each call, so callers may keep or change the result.
    IRange<TY> calculatedRange = RangeFactory.newRange(this.yType);
    	    
    // The read lock keeps writers from changing the columns during the scan and is released in the
    // finally block even if a lookup throws.
    lock.readLock();
    try
    {
       // Clamps the request to the stored data and makes the end exclusive: an index range of 2 to
       // 10 over 6 bars scans positions 2 up to 6, and a negative minimum starts at 0.
       int start = Math.max((int)indexRange.getMin(), 0);
       int end = Math.min((int)indexRange.getMax() + 1, getCount());
       // The range spans the high values and the low values
    	    		
	   if (getPositiveRange)
	   {
			   // Writes the extent of the highs into calculatedRange; those bounds are copied to
			   // locals because the next call on the lows reuses and overwrites the same range
			   // object.
			   highValues.getMinMaxPositive(start, end, calculatedRange);

			   dataSeriesMin = calculatedRange.getMin();
			   dataSeriesMax = calculatedRange.getMax();

			   lowValues.getMinMaxPositive(start, end, calculatedRange);
	    			    		
	   }
	   else
	   {
	 			    		
			   highValues.getMinMax(start, end, calculatedRange);

			   dataSeriesMin = calculatedRange.getMin();
			   dataSeriesMax = calculatedRange.getMax();

			   // After this call calculatedRange holds only the extent of the lows.
			   lowValues.getMinMax(start, end, calculatedRange);
	   }

	   // Merges the saved high extent into the low extent: highs spanning 4 to 9 and lows spanning
	   // 1 to 6 yield 1 to 9.
	   calculatedRange.union(dataSeriesMin, dataSeriesMax);

    } finally
    {
      lock.readUnlock();
    }

    return calculatedRange;
  }

  
  @Override
  public DataSeriesType getDataSeriesType()
  {
    return DataSeriesType.Ohlc;
  }

  @Override
  public void append(TX xValue, TY openValue, TY highValue, TY lowValue, TY closeValue)
  {
    lock.writeLock();
    try
    {
      // The single bar is added at the end of all five columns before listeners are notified, and
      // the calculator then updates its flags from the new X value and whether unsorted data is
      // allowed.
      xColumn.add(xValue);
      openValues.add(openValue);
      highValues.add(highValue);
      lowValues.add(lowValue);
      closeValues.add(closeValue);

      onDataSeriesChanged(1);

      dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void append(Iterable<TX> xValues, Iterable<TY> openValues, Iterable<TY> highValues,
      Iterable<TY> lowValues, Iterable<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      // The X count before appending is captured so the calculator knows where the new values
      // begin; with 10 existing bars it receives 10.
      int xColumnSize = xColumn.size();

      xColumn.addRange(xValues);
      // The parameters shadow the fields, so the fields are reached through the qualified this.
      OhlcDataSeries.this.openValues.addRange(openValues);
      OhlcDataSeries.this.highValues.addRange(highValues);
      OhlcDataSeries.this.lowValues.addRange(lowValues);
      OhlcDataSeries.this.closeValues.addRange(closeValues);

      onDataSeriesChanged(1);

      dataDistributionCalculator.onAppendValues(xColumn, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void append(TX[] xValues, TY[] openValues, TY[] highValues, TY[] lowValues, TY[] closeValues)
  {
    lock.writeLock();
    try
    {
      int xColumnSize = xColumn.size();

      xColumn.addRange(xValues);
      OhlcDataSeries.this.openValues.addRange(openValues);
      OhlcDataSeries.this.highValues.addRange(highValues);
      OhlcDataSeries.this.lowValues.addRange(lowValues);
      OhlcDataSeries.this.closeValues.addRange(closeValues);

      onDataSeriesChanged(1);

      dataDistributionCalculator.onAppendValues(xColumn, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void append(IValues<TX> xValues, IValues<TY> openValues, IValues<TY> highValues, IValues<TY> lowValues,
      IValues<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      int xColumnSize = xColumn.size();

      xColumn.addRange(xValues);
      OhlcDataSeries.this.openValues.addRange(openValues);
      OhlcDataSeries.this.highValues.addRange(highValues);
      OhlcDataSeries.this.lowValues.addRange(lowValues);
      OhlcDataSeries.this.closeValues.addRange(closeValues);

      onDataSeriesChanged(1);

      dataDistributionCalculator.onAppendValues(xColumn, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  // Only the four price columns change here; X is left alone, so the data distribution calculator
  // is not told about this update.
  @Override
  public void update(int index, TY openValue, TY highValue, TY lowValue, TY closeValue)
  {
    lock.writeLock();
    try
    {
      openValues.set(index, openValue);
      highValues.set(index, highValue);
      lowValues.set(index, lowValue);
      closeValues.set(index, closeValue);
      onDataSeriesChanged(1);
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void update(int startIndex, Iterable<TY> openValues, Iterable<TY> highValues, Iterable<TY> lowValues,
      Iterable<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      // setRange overwrites entries starting at startIndex in each column rather than inserting
      // them, so the column lengths do not change.
      OhlcDataSeries.this.openValues.setRange(startIndex, openValues);
      OhlcDataSeries.this.highValues.setRange(startIndex, highValues);
      OhlcDataSeries.this.lowValues.setRange(startIndex, lowValues);
      OhlcDataSeries.this.closeValues.setRange(startIndex, closeValues);

      onDataSeriesChanged(1);
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void update(int startIndex, TY[] openValues, TY[] highValues, TY[] lowValues, TY[] closeValues)
  {
    lock.writeLock();
    try
    {
      OhlcDataSeries.this.openValues.setRange(startIndex, openValues);
      OhlcDataSeries.this.highValues.setRange(startIndex, highValues);
      OhlcDataSeries.this.lowValues.setRange(startIndex, lowValues);
      OhlcDataSeries.this.closeValues.setRange(startIndex, closeValues);

      onDataSeriesChanged(1);
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void update(int startIndex, IValues<TY> openValues, IValues<TY> highValues, IValues<TY> lowValues,
      IValues<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      OhlcDataSeries.this.openValues.setRange(startIndex, openValues);
      OhlcDataSeries.this.highValues.setRange(startIndex, highValues);
      OhlcDataSeries.this.lowValues.setRange(startIndex, lowValues);
      OhlcDataSeries.this.closeValues.setRange(startIndex, closeValues);

      onDataSeriesChanged(1);
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void insert(int index, TX xValue, TY openValue, TY highValue, TY lowValue, TY closeValue)
  {
    lock.writeLock();
    try
    {
      // Inserting at index shifts every later entry one place to the right in all five columns,
      // which keeps them aligned.
      xColumn.add(index, xValue);
      openValues.add(index, openValue);
      highValues.add(index, highValue);
      lowValues.add(index, lowValue);
      closeValues.add(index, closeValue);
      onDataSeriesChanged(1);

      dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void insertRange(int index, Iterable<TX> xValues, Iterable<TY> openValues, Iterable<TY> highValues,
      Iterable<TY> lowValues, Iterable<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      int xColumnSize = xColumn.size();

      xColumn.addRange(index, xValues);
      // The variable now holds how many X values were inserted: 10 before and 13 after gives 3,
      // which the calculator receives as the count.
      xColumnSize = xColumn.size() - xColumnSize;

      OhlcDataSeries.this.openValues.addRange(index, openValues);
      OhlcDataSeries.this.highValues.addRange(index, highValues);
      OhlcDataSeries.this.lowValues.addRange(index, lowValues);
      OhlcDataSeries.this.closeValues.addRange(index, closeValues);
      onDataSeriesChanged(1);

      // The calculator gets the insert position, the inserted count and the new X values so it can
      // recheck ordering around the inserted block.
      dataDistributionCalculator.onInsertValues(xColumn, index, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void insertRange(int index, TX[] xValues, TY[] openValues, TY[] highValues, TY[] lowValues,
      TY[] closeValues)
  {
    lock.writeLock();
    try
    {
      int xColumnSize = xColumn.size();

      xColumn.addRange(index, xValues);
      xColumnSize = xColumn.size() - xColumnSize;

      OhlcDataSeries.this.openValues.addRange(index, openValues);
      OhlcDataSeries.this.highValues.addRange(index, highValues);
      OhlcDataSeries.this.lowValues.addRange(index, lowValues);
      OhlcDataSeries.this.closeValues.addRange(index, closeValues);
      onDataSeriesChanged(1);

      dataDistributionCalculator.onInsertValues(xColumn, index, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void insertRange(int index, IValues<TX> xValues, IValues<TY> openValues, IValues<TY> highValues,
      IValues<TY> lowValues, IValues<TY> closeValues)
  {
    lock.writeLock();
    try
    {
      int xColumnSize = xColumn.size();

      xColumn.addRange(index, xValues);
      xColumnSize = xColumn.size() - xColumnSize;

      OhlcDataSeries.this.openValues.addRange(index, openValues);
      OhlcDataSeries.this.highValues.addRange(index, highValues);
      OhlcDataSeries.this.lowValues.addRange(index, lowValues);
      OhlcDataSeries.this.closeValues.addRange(index, closeValues);
      onDataSeriesChanged(1);

      dataDistributionCalculator.onInsertValues(xColumn, index, xColumnSize, xValues, getAcceptsUnsortedData());
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void removeAt(int index)
  {
    lock.writeLock();
    try
    {       
      // The same position is removed from X and all four price columns, so later bars shift down
      // together.
      xColumn.remove(index);      
      openValues.remove(index);
      highValues.remove(index);
      lowValues.remove(index);
      closeValues.remove(index);
      onDataSeriesChanged(1);
            
      // Only a flag refresh is requested here, and no removed values are passed to the calculator.
      dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
      
    } finally
    {
      lock.writeUnlock();
    }
  }

  @Override
  public void removeRange(int startIndex, int count)
  {
    lock.writeLock();
    try
    {       
      // Removes count entries starting at startIndex from each of the five columns, for example
      // startIndex 4 and count 2 drop positions 4 and 5.
      xColumn.removeRange(startIndex, count);
      openValues.removeRange(startIndex, count);
      highValues.removeRange(startIndex, count);
      lowValues.removeRange(startIndex, count);
      closeValues.removeRange(startIndex, count);
      onDataSeriesChanged(1);

      dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
      
    } finally
    {
      lock.writeUnlock();
    }
  }
}
