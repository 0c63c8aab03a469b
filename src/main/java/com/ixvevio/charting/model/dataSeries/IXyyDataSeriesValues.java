package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * The X, Y and Y1 columns of a data series, as bands use them.
 */
public interface IXyyDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IXDataSeriesValues<TX, TY> {
    ISciList<TY> getYValues();

    ISciList<TY> getY1Values();
}
