package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

/**
 * A data series with a stored X column. The other columns are indexed the same way as the X
 * values.
 */
public interface IXDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IDataSeries<TX, TY> {
    ISmartList<TX> getXValues();
}
