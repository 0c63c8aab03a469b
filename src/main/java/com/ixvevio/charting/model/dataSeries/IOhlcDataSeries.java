/*
 * Write contract for an x-based series whose points carry open, high, low and close values,
 * joining the OHLC value accessors with the general x series. Append, update, insert and
 * insertRange each accept single values, Iterables, arrays or IValues. Every signature lists the
 * four y-side values as open, high, low, close, so arguments given in another order are taken as
 * the wrong fields.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

public interface IOhlcDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IOhlcDataSeriesValues<TX, TY>,
        IXDataSeries<TX, TY> {
    void append(TX x, TY open, TY high, TY low, TY close);

    void append(Iterable<TX> xValues, Iterable<TY> openValues, Iterable<TY> highValues, Iterable<TY> lowValues,
                Iterable<TY> closeValues);

    void append(TX[] xValues, TY[] openValues, TY[] highValues, TY[] lowValues, TY[] closeValues);

    void append(IValues<TX> xValues, IValues<TY> openValues, IValues<TY> highValues, IValues<TY> lowValues,
                IValues<TY> closeValues);

    /**
     * Update overloads identify points by index and take no x values, only the four price fields.
     */
    void update(int index, TY open, TY high, TY low, TY close);

    void update(int index, Iterable<TY> openValues, Iterable<TY> highValues, Iterable<TY> lowValues,
                Iterable<TY> closeValues);

    void update(int index, TY[] openValues, TY[] highValues, TY[] lowValues, TY[] closeValues);

    void update(int index, IValues<TY> openValues, IValues<TY> highValues, IValues<TY> lowValues,
                IValues<TY> closeValues);

    /**
     * Insert variants add an index before the x value and the four price fields, unlike append,
     * which takes no index.
     */
    void insert(int index, TX x, TY open, TY high, TY low, TY close);

    void insertRange(int index, Iterable<TX> xValues, Iterable<TY> openValues, Iterable<TY> highValues,
                     Iterable<TY> lowValues, Iterable<TY> closeValues);

    void insertRange(int index, TX[] xValues, TY[] openValues, TY[] highValues, TY[] lowValues, TY[] closeValues);

    void insertRange(int index, IValues<TX> xValues, IValues<TY> openValues, IValues<TY> highValues,
                     IValues<TY> lowValues, IValues<TY> closeValues);
}
