package com.ixvevio.charting.model.dataSeries;

/**
 * The kind of data a data series holds, which tells the columns it has.
 */
public enum DataSeriesType {
    Xy,
    Xyy,
    Xyz,
    Hl,
    Ohlc,
    Heatmap
}
