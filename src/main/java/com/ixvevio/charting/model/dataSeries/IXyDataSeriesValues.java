package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * The X and Y columns of a data series.
 */
public interface IXyDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IXDataSeriesValues<TX, TY> {
    ISciList<TY> getYValues();
}
