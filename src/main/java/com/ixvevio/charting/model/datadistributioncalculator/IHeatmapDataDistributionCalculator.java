/*
 * Declares update hooks for heatmap data, with x and y values in separate lists, so an
 * implementation can keep the distribution flags current.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.ISmartList;

public interface IHeatmapDataDistributionCalculator<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IDataDistributionProvider
{
    void onUpdateXValue(ISmartList<TX> xValues, int index, TX value, boolean isDataSeriesSorted);

    /**
     * Ranged updates take no count, only the start index and the IValues.
     */
    void onUpdateXValues(ISmartList<TX> xValues, int startIndex, IValues<TX> xValuesToUpdate, boolean isDataSeriesSorted);

    void onUpdateYValue(ISmartList<TY> yValues, int index, TY value, boolean isDataSeriesSorted);

    void onUpdateYValues(ISmartList<TY> yValues, int startIndex, IValues<TY> yValuesToUpdate, boolean isDataSeriesSorted);

    void clear();
}
