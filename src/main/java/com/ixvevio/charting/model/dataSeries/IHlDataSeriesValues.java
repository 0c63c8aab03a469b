package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * The X and Y columns plus the high and low columns of a data series, as error bars use them.
 */
public interface IHlDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IXyDataSeriesValues<TX, TY> {
    ISciList<TY> getHighValues();

    ISciList<TY> getLowValues();
}
