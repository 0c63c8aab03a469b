package com.ixvevio.charting.model.dataSeries;

/**
 * A data series with a stored X column whose points can be removed. Removing a point removes the
 * values at that index from every column.
 */
public interface IXDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IXDataSeriesValues<TX, TY> {
    void removeAt(int index);

    void removeRange(int startIndex, int count);
}
