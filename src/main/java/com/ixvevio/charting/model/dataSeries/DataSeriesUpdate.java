/*
 * Bit-flag change codes: 1 marks updated data and 2 marks cleared data.
 */
package com.ixvevio.charting.model.dataSeries;

public final class DataSeriesUpdate extends DataSeriesUpdateCore {
    public static final int DATA_SERIES_UPDATED = 1;
    public static final int DATA_SERIES_CLEARED = 1 << 1;
}
