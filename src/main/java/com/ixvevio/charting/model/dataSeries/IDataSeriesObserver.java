package com.ixvevio.charting.model.dataSeries;

/**
 * Told about every change of a data series while its updates are not suspended. The flags are the
 * DataSeriesUpdate constants.
 */
public interface IDataSeriesObserver {
    void onDataSeriesChanged(IDataSeriesCore dataSeries, int dataSeriesUpdate);
}
