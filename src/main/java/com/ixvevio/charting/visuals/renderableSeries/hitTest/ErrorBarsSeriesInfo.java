/*
 * Fills hit-test info for error bar series. After the base update, it reads the X, Y, high and low
 * values at the hit data index from the data series. It then takes the screen coordinate from the
 * render pass data at the hit point index, with X and Y swapped on vertical charts.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class ErrorBarsSeriesInfo  extends HlSeriesInfo<FastErrorBarsRenderableSeries> {

    public ErrorBarsSeriesInfo(FastErrorBarsRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitInfo, boolean interpolate) {
        super.update(hitInfo, interpolate);

        IHlDataSeriesValues dataSeries = (IHlDataSeriesValues)this.renderableSeries.getDataSeries();

        // With no data series, the values and the coordinate stay as the base update left them.
        if(dataSeries != null) {
            // Values are looked up by the inherited dataSeriesIndex, while the coordinates below
            // use hitInfo.pointSeriesIndex, so the two indices may differ.
            super.xValue = (Comparable<?>) dataSeries.getXValues().get(dataSeriesIndex);
            super.yValue = (Comparable<?>) dataSeries.getYValues().get(dataSeriesIndex);
            super.highValue = (Comparable<?>) dataSeries.getHighValues().get(dataSeriesIndex);
            super.lowValue = (Comparable<?>) dataSeries.getLowValues().get(dataSeriesIndex);

            // The cast assumes the series' current render pass data is ErrorBarsRenderPassData.
            ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) this.renderableSeries.getCurrentRenderPassData();

            // On vertical charts the Y coordinate is passed first.
            if(renderPassData.isVerticalChart()){
                xyCoordinate.set(renderPassData.yCoords.get(hitInfo.pointSeriesIndex), renderPassData.xCoords.get(hitInfo.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hitInfo.pointSeriesIndex), renderPassData.yCoords.get(hitInfo.pointSeriesIndex));
            }
        }
    }
}
