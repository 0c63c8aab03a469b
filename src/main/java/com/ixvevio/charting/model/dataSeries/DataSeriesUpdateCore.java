/*
 * Base change codes: 1 << 31 sets only the sign bit, while -1 sets all bits.
 */
package com.ixvevio.charting.model.dataSeries;

public class DataSeriesUpdateCore {
    public static final int DATA_SERIES_PROPERTY_CHANGED = 1 << 31;
    public static final int DATA_SERIES_DRASTICALLY_CHANGED = -1;
}
