/*
 * Keeps the sorted and evenly-spaced flags for heatmap X and Y value lists by reading them
 * straight from the ISmartList after each update. X and Y updates overwrite the same pair of
 * inherited flags, so whichever list was updated last decides their values. Updates to either axis
 * go through the same check, which throws when the list is unsorted and unsorted data is not
 * accepted.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

public class DefaultHeatmapDataDistributionCalculator<TX extends Comparable<TX>, TY extends Comparable<TY>> extends BaseHeatmapDataDistributionCalculator<TX, TY>
{
    /**
     * Both flags start true, so the data counts as sorted and evenly spaced until the first update
     * hook runs.
     */
    public DefaultHeatmapDataDistributionCalculator()
    {
        // Data is sorted ascending and evenly spaced at outset
        this.dataEvenlySpaced = true;
        this.dataSortedAscending = true;
    }

    /**
     * The wildcard element type lets both the TX and TY lists share this one method. Because the
     * parameter is always an ISmartList, no fallback is needed here.
     */
    private void updateDataOrdering(final ISmartList<? extends Comparable<?>> values, final boolean acceptUnsortedData)
    {
        this.dataEvenlySpaced = values.isDataEvenlySpaced();
        this.dataSortedAscending = values.isDataSortedAscending();

        // The flags are set before this check runs, so a rejected update still leaves the
        // calculator marked unsorted.
        if (!this.dataSortedAscending && !acceptUnsortedData)
        {
            throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\n" + "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
        }
    }

    @Override
    public void onUpdateXValue(ISmartList<TX> values, int indexWhereUpdate, TX newValue,
            boolean acceptUnsortedData) 
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateXValues(ISmartList<TX> values, int indexWhereUpdate, IValues<TX> newValues,
            boolean acceptUnsortedData) 
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateYValue(ISmartList<TY> values, int indexWhereUpdate, TY newValue,
            boolean acceptUnsortedData) 
    {
        updateDataOrdering(values, acceptUnsortedData);
    }

    @Override
    public void onUpdateYValues(ISmartList<TY> values, int indexWhereUpdate, IValues<TY> newValues,
            boolean acceptUnsortedData) 
    {
        updateDataOrdering(values, acceptUnsortedData);
    }
}
