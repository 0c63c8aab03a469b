/*
 * Declares hooks that a data series calls as x values are appended, inserted or updated, so an
 * implementation can keep the flags of IDataDistributionProvider current without rescanning the
 * data. Each hook gets the series' x list and whether the series is marked sorted.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.ISciList;

public interface IDataDistributionCalculator<TX extends Comparable<TX>> extends IDataDistributionProvider
{
    void onAppendValue(ISciList<TX> xValues, TX xValue, boolean isDataSeriesSorted);

    /**
     * The three bulk append overloads differ only in how the new values arrive: as an Iterable, an
     * array or an IValues, with count passed alongside.
     */
    void onAppendValues(ISciList<TX> xValues, int count, Iterable<TX> xValuesToAppend, boolean isDataSeriesSorted);

    void onAppendValues(ISciList<TX> xValues, int count, TX xValuesToAppend[], boolean isDataSeriesSorted);

    void onAppendValues(ISciList<TX> xValues, int count, IValues<TX> xValuesToAppend, boolean isDataSeriesSorted);

    void onInsertValue(ISciList<TX> xValues, int index, TX xValueToInsert, boolean isDataSeriesSorted);

    void onInsertValues(ISciList<TX> xValues, int startIndex, int count, Iterable<TX> xValuesToInsert, boolean isDataSeriesSorted);

    void onInsertValues(ISciList<TX> xValues, int startIndex, int count, TX[] xValuesToInsert, boolean isDataSeriesSorted);

    void onInsertValues(ISciList<TX> xValues, int startIndex, int count, IValues<TX> xValuesToInsert, boolean isDataSeriesSorted);

    void onUpdateValue(ISciList<TX> xValues, int index, TX value, boolean isDataSeriesSorted);

    void onUpdateValues(ISciList<TX> xValues, int startIndex, int count, Iterable<TX> xValuesToUpdate, boolean isDataSeriesSorted);

    void onUpdateValues(ISciList<TX> xValues, int startIndex, int count, TX[] xValuesToUpdate, boolean isDataSeriesSorted);

    void onUpdateValues(ISciList<TX> xValues, int startIndex, int count, IValues<TX> values, boolean isDataSeriesSorted);

    /**
     * Removal has a single hook with no arguments, so it can adjust the flags but cannot inspect
     * the removed values.
     */
    void updateDataDistributionFlagsWhenRemovedValues();

    void clear();
}
