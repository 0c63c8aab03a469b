/*
 * Holds per-series hit-test output for tooltips and cursors. update() copies color, name and data
 * series type from the renderable series. update(HitTestInfo, boolean) also copies the index, hit
 * flag and bounds flag from a hit test. clear() returns every field to its unset value. Subclasses
 * write the point coordinate, and the format helpers turn values into cursor text through the
 * series' axes.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.DataSeriesType;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

public class SeriesInfo<T extends IRenderableSeries> extends SeriesInfoCore<T> implements IHitTestInfoUpdatable {

    public final PointF xyCoordinate = new PointF();

    /**
     * -1 marks that no data point is recorded, and clear() restores it.
     */
    public int dataSeriesIndex = -1;
    public boolean isWithinDataBounds;
    public DataSeriesType dataSeriesType;

    public SeriesInfo(T renderableSeries) {
        super(renderableSeries);
    }

    public void update() {
        seriesColor = renderableSeries.getSeriesColor();

        final IDataSeries dataSeries = renderableSeries.getDataSeries();
        if (dataSeries != null) {
            seriesName = dataSeries.getSeriesName();
            dataSeriesType = dataSeries.getDataSeriesType();
        } else {
            seriesName = null;
            dataSeriesType = null;
        }
    }

    @Override
    public void update(final HitTestInfo hitTestInfo, boolean interpolatePoint) {
        update();

        dataSeriesIndex = hitTestInfo.dataSeriesIndex;
        isHit = hitTestInfo.isHit;
        isWithinDataBounds = hitTestInfo.isWithinDataBounds;
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public void clear() {
        super.clear();

        xyCoordinate.set(Float.NaN, Float.NaN);
        dataSeriesType = null;
        dataSeriesIndex = -1;
        isWithinDataBounds = false;
    }

    protected final CharSequence formatXCursorValue(final Comparable<?> xValue) {
        return renderableSeries.getXAxis().formatCursorText(xValue);
    }

    protected final CharSequence formatYCursorValue(final Comparable<?> yValue) {
        return renderableSeries.getYAxis().formatCursorText(yValue);
    }
}
