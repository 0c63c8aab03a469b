/*
 * Extends label formatting with conversions between integer indices and Date values, optionally
 * using a SearchMode, plus a bar time frame.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;

public interface ICategoryLabelProvider extends ILabelProvider {

    Date transformIndexToData(int i);

    int transformDataToIndex(Date dataValue);

    int transformDataToIndex(Date dataValue, SearchMode searchMode);

    double getBarTimeFrame();
}
