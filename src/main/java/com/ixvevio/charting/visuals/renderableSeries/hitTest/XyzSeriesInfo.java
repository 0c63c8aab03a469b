/*
 * Extends the base series info with the X, Y and Z data values of the hit point and its pixel
 * position. update reads the three values by data index and the pixel pair by render-pass
 * position, swapping the pair on vertical charts. clear nulls the values, and only X and Y have
 * formatting methods here.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;

public class XyzSeriesInfo<TRenderableSeries extends XyzRenderableSeriesBase> extends SeriesInfo<TRenderableSeries> {
    public Comparable<?> xValue;
    public Comparable<?> yValue;
    /**
     * Z is stored but has no formatter in this class, so callers format it themselves.
     */
    public Comparable<?> zValue;

    public XyzSeriesInfo(TRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean useDeepSearch) {
        super.update(hitTestInfo, useDeepSearch);

        final TRenderableSeries baseRenderableSeries = renderableSeries;
        final IXyzDataSeriesValues dataSeriesValues = (IXyzDataSeriesValues) baseRenderableSeries.getDataSeries();
        // If the data series is null, the values, and the coordinate set below, keep their
        // previous state.
        if (dataSeriesValues != null) {
            xValue = (Comparable<?>) dataSeriesValues.getXValues().get(dataSeriesIndex);
            yValue = (Comparable<?>) dataSeriesValues.getYValues().get(dataSeriesIndex);
            zValue = (Comparable<?>) dataSeriesValues.getZValues().get(dataSeriesIndex);

            final XyzRenderPassData renderPassData = (XyzRenderPassData) baseRenderableSeries.getCurrentRenderPassData();
            // Vertical charts draw X along the vertical axis, so the coordinate pair is swapped to
            // stay in (horizontal, vertical) screen order.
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

        // All three values are reset together so no mix of old and new values can remain.
        xValue = yValue = zValue = null;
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
