/*
 * Base for series that carry a high and a low value at each x. Update resamples the x/y data into
 * the render pass data, then reads high and low values at the indices the resampler kept.
 * Subclasses supply the drawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.SeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class HlRenderableSeriesBase extends BaseRenderableSeries {
    protected HlRenderableSeriesBase(final HlRenderPassData currentRenderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassDataToUpdate, final IDataSeries<?, ?> dataSeries, final ResamplingMode resamplingMode, final IPointResamplerFactory pointResamplerFactory) throws Exception {
        final HlRenderPassData renderData = (HlRenderPassData) renderPassDataToUpdate;
        final IHlDataSeriesValues hlValues = (IHlDataSeriesValues) dataSeries;

        // The resampler is chosen by the data series' x and y value types.
        final IPointResampler pointResampler = pointResamplerFactory.get(hlValues.getXType(), hlValues.getYType());

        // The wrapper shares renderData's xValues, yValues and indices, so the resampler writes
        // its output straight into the render pass data.
        final Point2DSeries tmp = new Point2DSeries(renderData.xValues, renderData.yValues, renderData.indices);

        final IndexRange xPointRange = renderData.xPointRange;

        final ICoordinateCalculator xCalc = renderData.getXCoordinateCalculator();

        final boolean isEvenlySpaced = hlValues.isDataEvenlySpaced();
        final boolean isSortedAscending = hlValues.isDataSortedAscending();
        final boolean isCategoryCoordinateCalculator = xCalc.isCategoryAxisCalculator();
        // The viewport size and visible axis bounds let the resampler match its output to the
        // visible range and pixel width.
        final int viewportDimension = xCalc.getViewportDimension();
        final double xAxisMinDouble = xCalc.getMinAsDouble();
        final double xAxisMaxDouble = xCalc.getMaxAsDouble();

        pointResampler.execute(tmp, hlValues.getXValues(), hlValues.getYValues(), resamplingMode,
                xPointRange, isCategoryCoordinateCalculator, isSortedAscending, isEvenlySpaced,
                viewportDimension, xAxisMinDouble, xAxisMaxDouble);

        // High and low values are read at the indices the resampler kept, so highValues and
        // lowValues line up with xValues entry by entry.
        hlValues.getHighValues().getDoubleValues(renderData.highValues, renderData.indices);
        hlValues.getLowValues().getDoubleValues(renderData.lowValues, renderData.indices);
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        // Only high/low series are accepted, since internalUpdateRenderPassData casts the data
        // series to IHlDataSeriesValues without a check.
        return dataSeries instanceof IHlDataSeriesValues;
    }
}
