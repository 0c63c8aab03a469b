/*
 * Adds heatmap cell details to the base series info. update splits the flat data index into X and
 * Y grid indices, reads the X, Y and Z values at that cell, and records the hit pixel point. clear
 * resets everything to -1 and null, and the two formatting methods pass the stored values to the
 * base formatters.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;

public class UniformHeatmapSeriesInfo extends SeriesInfo<FastUniformHeatmapRenderableSeries> {

    /**
     * -1 means no cell has been resolved; update sets a real index, and clear restores -1.
     */
    public int xIndex = -1;

    public int yIndex = -1;

    public Comparable<?> xValue;

    public Comparable<?> yValue;

    public Comparable<?> zValue;

    public UniformHeatmapSeriesInfo(FastUniformHeatmapRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(HitTestInfo hitTestInfo, boolean useDeepSearch) {
        // The base update runs first, and dataSeriesIndex is read only afterwards.
        super.update(hitTestInfo, useDeepSearch);

        final BaseRenderableSeries baseRenderableSeries = renderableSeries;
        final IUniformHeatmapDataSeriesValues dataSeriesValues = (IUniformHeatmapDataSeriesValues)baseRenderableSeries.getDataSeries();
        // Without a data series, the cell fields keep whatever the previous update left in them.
        if (dataSeriesValues != null) {
            xIndex = dataSeriesValues.getXIndex(dataSeriesIndex);
            xValue =  dataSeriesValues.getXValueAt(xIndex);

            yIndex = dataSeriesValues.getYIndex(dataSeriesIndex);
            yValue = dataSeriesValues.getYValueAt(yIndex);

            // Z is looked up by the resolved pair of grid indices rather than by the flat index.
            zValue = dataSeriesValues.getZValueAt(xIndex, yIndex);

            final PointF hitTestPoint = hitTestInfo.hitTestPoint;
            // The reported coordinate is the raw hit point, not the centre of a cell.
            xyCoordinate.set(hitTestPoint);
        }
    }

    @Override
    public void clear() {
        super.clear();

        xIndex = -1;
        yIndex = -1;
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
