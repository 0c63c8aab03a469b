/*
 * Read side of an OHLC series, adding open, high, low and close lists to the x series value
 * accessors.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IOhlcDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IXDataSeriesValues<TX, TY> {
    ISciList<TY> getOpenValues();

    ISciList<TY> getHighValues();

    ISciList<TY> getLowValues();

    ISciList<TY> getCloseValues();
}
