/*
 * Extends the base series info with the X and Y data values of the hit point and its on-screen
 * pixel position. update reads values by data index and pixels by render-pass position, and clear
 * resets the values to null. The formatting methods pass the stored values to the base formatters.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class XySeriesInfo<TRenderableSeries extends XyRenderableSeriesBase> extends SeriesInfo<TRenderableSeries> {
    public Comparable<?> xValue;
    public Comparable<?> yValue;

    public XySeriesInfo(TRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean useDeepSearch) {
        super.update(hitTestInfo, useDeepSearch);

        final TRenderableSeries baseRenderableSeries = renderableSeries;
        final IXyDataSeriesValues dataSeriesValues = (IXyDataSeriesValues) baseRenderableSeries.getDataSeries();
        if (dataSeriesValues != null) {
            // Data values are indexed by dataSeriesIndex, while pixel coordinates below use
            // pointSeriesIndex, the position within the render-pass arrays.
            xValue = (Comparable<?>) dataSeriesValues.getXValues().get(dataSeriesIndex);
            yValue = (Comparable<?>) dataSeriesValues.getYValues().get(dataSeriesIndex);

            final XyRenderPassData renderPassData = (XyRenderPassData) baseRenderableSeries.getCurrentRenderPassData();
            // On a vertical chart, X runs vertically, so the pair is swapped into screen order:
            // xCoords 120 and yCoords 40 become (40, 120).
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }
        }
    }

    @Override
    public void clear() {
        super.clear();

        // Clearing drops the value references so a stale hit cannot be formatted.
        xValue = yValue = null;
    }

    //region Formatting Methods

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }

    //endregion
}
