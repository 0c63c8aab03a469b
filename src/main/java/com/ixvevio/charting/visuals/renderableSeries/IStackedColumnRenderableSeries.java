/*
 * Stacked column series contract: exposes its first render-pass data and data series, takes a
 * column pixel width, and shifts column centre coordinates into a second array.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

public interface IStackedColumnRenderableSeries extends IStackedRenderableSeries {
    ISeriesRenderPassData getFirstRenderPassData();

    IDataSeries getFirstDataSeries();

    void updateColumnPixelWidth(float columnPixelWidth);

    void shiftColumnCenters(int[] points, int[] shiftedPoints, float capacity, float offsetSign);
}
