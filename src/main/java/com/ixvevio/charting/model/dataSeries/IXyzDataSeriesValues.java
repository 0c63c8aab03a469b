package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * The X, Y and Z columns of a data series, as bubbles use them.
 */
public interface IXyzDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
        extends IXDataSeriesValues<TX, TY> {
    ISciList<TY> getYValues();

    ISciList<TZ> getZValues();
}
