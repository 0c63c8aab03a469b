/*
 * Holds sorted and evenly-spaced flags that only the caller sets, through the two public setters.
 * Every change hook is empty, so appends, inserts and updates never alter the flags. No hook reads
 * acceptUnsortedData, so this calculator never throws for unsorted data. Whatever the setters last
 * wrote is what the base class reports, whatever the list actually holds.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

public class UserDefinedDistributionCalculator<TX extends Comparable<TX>> extends BaseDataDistributionCalculator<TX> 
{
    /**
     * The flags default to true. They stay true across every data change until a setter clears
     * them.
     */
    public UserDefinedDistributionCalculator()
    {
        // Data is sorted ascending and evenly spaced at outset
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }
    
    /**
     * The value persists across data changes. For example, after setDataSortedAscending(false),
     * later appends of perfectly ordered values still leave the flag false.
     */
    public final void setDataSortedAscending(boolean value)
    {
        this.dataSortedAscending = value;
    }
    
    public final void setDataEvenlySpaced(boolean value)
    {
        this.dataEvenlySpaced = value;
    }

    /**
     * This hook and all the ones below are intentionally empty, so the caller-set flags are never
     * recomputed or checked against the data.
     */
    @Override
    public void onAppendValue(ISciList<TX> values, TX newValue, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, TX[] newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onAppendValues(ISciList<TX> values, int countBeforeAppending, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        
    }
    
    @Override
    public void onInsertValue(ISciList<TX> values, int indexWhereInserted, TX newValue, boolean acceptUnsortedData)
    {
       
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, TX[] newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onInsertValues(ISciList<TX> values, int indexWhereInserted, int insertedCount, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        
    }
    
    @Override
    public void onUpdateValue(ISciList<TX> values, int indexWhereUpdate, TX newValue, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, Iterable<TX> newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, TX[] newValues, boolean acceptUnsortedData)
    {
        
    }

    @Override
    public void onUpdateValues(ISciList<TX> values, int indexWhereUpdate, int updatedCount, IValues<TX> newValues, boolean acceptUnsortedData)
    {
        
    }
}
