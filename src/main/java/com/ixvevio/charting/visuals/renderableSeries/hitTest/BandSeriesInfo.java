package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.Color;
import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.BaseBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Represents info about an individual selected data-point from a band series.
 */
public class BandSeriesInfo extends SeriesInfo<BaseBandRenderableSeries> {

    /**
     * Gets a {@link PointF} describing the Y1 x,y coordinate on the render surface
     */
    public final PointF xy1Coordinate = new PointF();

    /**
     * Gets the color of the Y1 series
     */
    public int y1SeriesColor;

    /**
     * Gets the X-value of the selected point of series, typically either |Double|, |DateTime| or |String|
     */
    public Comparable<?> xValue;

    /**
     * Gets the Y-value of the selected point of series, typically either |Double|, |DateTime| or |String|
     */
    public Comparable<?> yValue;

    /**
     * Gets the Y1-value of the selected point of series, typically either |Double|, |DateTime| or |String|
     */
    public Comparable<?> y1Value;

    /**
     * Initializes an instance of the {@link BandSeriesInfo} class
     *
     * @param renderableSeries Reference to the {@link BaseBandRenderableSeries} which the datapoint is from
     */
    public BandSeriesInfo(BaseBandRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isForCursor) {
        super.update(hitTestInfo, isForCursor);

        // Assumes a band series' data series implements IXyyDataSeriesValues. A null data series
        // leaves values, coordinates and color as they were.
        final IXyyDataSeriesValues dataSeries = (IXyyDataSeriesValues) renderableSeries.getDataSeries();

        if (dataSeries != null) {
            // Values are read at dataSeriesIndex, which super.update sets. The coordinates below
            // use hitTestInfo.pointSeriesIndex, an index into the render pass lists.
            this.xValue = ((IXDataSeriesValues) dataSeries).getXValues().get(dataSeriesIndex);
            this.yValue = dataSeries.getYValues().get(dataSeriesIndex);
            this.y1Value = dataSeries.getY1Values().get(dataSeriesIndex);

            // Assumes the current render pass data of a band series is an XyyRenderPassData with
            // coordinates at pointSeriesIndex.
            final XyyRenderPassData renderPassData = (XyyRenderPassData) renderableSeries.getCurrentRenderPassData();

            // On a vertical chart the axes are swapped. The y or y1 coordinate becomes the point's
            // x and the x coordinate becomes its y.
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));

                xy1Coordinate.set(renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));

                xy1Coordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex));
            }

            final PenStyle strokeStyle = renderableSeries.getStrokeY1Style();

            // Falls back to white when no Y1 stroke style is set.
            this.y1SeriesColor = strokeStyle != null ? strokeStyle.getColor() : Color.WHITE;
        }
    }

    @Override
    public void clear() {
        super.clear();

        // NaN coordinates and null values mark that no point is selected. A y1 color of 0 means
        // unset.
        xy1Coordinate.set(Float.NaN, Float.NaN);
        this.xValue = null;
        this.yValue = null;
        this.y1Value = null;

        this.y1SeriesColor = 0;
    }

    /**
     * Gets the X-value of the selected point of series, as a CharSequence
     */
    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    /**
     * Gets the Y-value of the selected point of series, as a CharSequence
     */
    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }


    /**
     * Gets the formatted Y1-value of the selected point of series, as a CharSequence
     */
    public final CharSequence getFormattedY1Value() {
        return formatYCursorValue(y1Value);
    }
}
