/*
 * Tracks whether a list of X values is sorted ascending and evenly spaced by re-reading both flags
 * after every append, insert or update notification. Each hook ignores its new values and indexes
 * and forwards to updateDataOrdering, which copies the flags from an ISmartList or assumes neither
 * property for any other ISciList. It then rejects unsorted data with an exception unless the
 * caller allows it. The flags are inherited fields, so later reads of the base class see whatever
 * the latest notification left.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;

public final class DefaultDataDistributionCalculator<TX extends Comparable<TX>> extends BaseDataDistributionCalculator<TX>
{
    /**
     * Both flags start true, so a list that has never been changed counts as sorted and evenly
     * spaced until the first notification arrives.
     */
    public DefaultDataDistributionCalculator()
    {
        // Data is sorted ascending and evenly spaced at outset
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    /**
     * The flags are recomputed from the whole list after the change, not from the new values
     * alone, so one out-of-order value anywhere leaves the list unsorted. For example, a plain
     * ISciList sets both flags false and then throws unless acceptUnsortedData is true.
     */
    private void updateDataOrdering(final ISciList<TX> values, final boolean acceptUnsortedData)
    {
        if (values instanceof ISmartList)
        {
            final ISmartList smartList = (ISmartList)values;
            this.dataEvenlySpaced = smartList.isDataEvenlySpaced();      
            this.dataSortedAscending = smartList.isDataSortedAscending();      
        }
        else
        {
            // Only ISmartList reports ordering, so any other list type falls back to the worst
            // case of unsorted and unevenly spaced.
            this.dataEvenlySpaced = false;      
            this.dataSortedAscending = false;
        }

        // The flags are assigned before this check, so even when the exception is thrown the
        // calculator already reports the data as unsorted.
        if (!this.dataSortedAscending && !acceptUnsortedData)
        {
            throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\n" + "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
        }
    }

    /**
     * Every append, insert and update overload below takes this same path, so their counts,
     * indexes and new values never affect the result.
     */
    @Override
    public void onAppendValue(ISciList<TX> values, TX newValue, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, TX[] newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }
    
    @Override
    public void onInsertValue(ISciList<TX> values, int indexWhereInserted, TX newValue, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, TX[] newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }
    
    @Override
    public void onUpdateValue(ISciList<TX> values, int indexWhereUpdate, TX newValue, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, TX[] newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        updateDataOrdering(values, acceptUnsortedData);
    }
}
