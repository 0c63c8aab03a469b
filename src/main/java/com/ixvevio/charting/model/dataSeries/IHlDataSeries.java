/*
 * Write contract for an x-based series whose points carry a y value plus a high and a low, joining
 * the high-low value accessors with the general x series. Each operation comes in four input
 * forms: single values, Iterables, arrays and IValues. The y, high and low arguments keep that
 * order in every signature, so callers must not swap them.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

public interface IHlDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IHlDataSeriesValues<TX, TY>, IXDataSeries<TX, TY> {

    void append(TX x, TY y, TY high, TY low);

    void append(Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues);

    void append(TX[] xValues, TY[] yValues, TY[] highValues, TY[] lowValues);

    void append(IValues<TX> xValues, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues);

    /**
     * Update overloads take an index but no x values; only y, high and low are supplied.
     */
    void update(int index, TY y, TY high, TY low);

    void update(int index, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues);

    void update(int index, TY[] yValues, TY[] highValues, TY[] lowValues);

    void update(int index, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues);

    /**
     * Insert and insertRange take an index plus x values, unlike append, which takes no index.
     */
    void insert(int index, TX x, TY y, TY high, TY low);

    void insertRange(int index, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TY> highValues, Iterable<TY> lowValues);

    void insertRange(int index, TX[] xValues, TY[] yValues, TY[] highValues, TY[] lowValues);

    void insertRange(int index, IValues<TX> xValues, IValues<TY> yValues, IValues<TY> highValues, IValues<TY> lowValues);
}
