/*
 * Fills render pass data for series with X, Y and Z columns. X and Y over the visible range go
 * through the resampler chosen for their types, which writes into the render pass buffers. Z
 * values are then picked at the indices the resampler kept, so every drawn point has a matching Z.
 * The constructor installs a default XYZ series info provider, and only data series implementing
 * IXyzDataSeriesValues pass the type check.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXyzSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class XyzRenderableSeriesBase extends BaseRenderableSeries {

	protected XyzRenderableSeriesBase(final XyzRenderPassData currentRenderPassData,
									  final IHitProvider hitProvider,
									  final INearestPointProvider nearestPointProvider) {
		super(currentRenderPassData, hitProvider, nearestPointProvider);

		// Set in the constructor so the series reports XYZ-aware info without any extra setup.
		setSeriesInfoProvider(new DefaultXyzSeriesInfoProvider());
	}

	@Override
	protected final boolean isOfValidType(final IDataSeries dataSeries) {
		return dataSeries instanceof IXyzDataSeriesValues;
	}

	@Override
	protected void internalUpdateRenderPassData(final ISeriesRenderPassData xwhRenderPassDataToUpdate,
												final IDataSeries<?,?> dataSeries,
												final ResamplingMode resamplingMode,
												final IPointResamplerFactory resamplerFactory) throws Exception {
		final XyzRenderPassData renderPassDataToUpdate = (XyzRenderPassData) xwhRenderPassDataToUpdate;
		final IXyzDataSeriesValues dataSeriesValues = (IXyzDataSeriesValues) dataSeries;

		final IPointResampler resampler = resamplerFactory
				.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());

		// Built on the render pass X, Y and index buffers, so the resampler's output is placed in
		// the render pass data that later steps read.
		final Point2DSeries points = new Point2DSeries(renderPassDataToUpdate.xValues, renderPassDataToUpdate.yValues,
				renderPassDataToUpdate.indices);
		final IndexRange xPointRange = renderPassDataToUpdate.xPointRange;
		final ICoordinateCalculator xCoordinateCalculator = renderPassDataToUpdate.getXCoordinateCalculator();
		final boolean isDataEvenlySpaced = dataSeriesValues.isDataEvenlySpaced();
		final boolean isDataSortedAscending = dataSeriesValues.isDataSortedAscending();
		final boolean isCategoryAxisCoordinateCalculator = xCoordinateCalculator.isCategoryAxisCalculator();
		final int pointsLength = xCoordinateCalculator.getViewportDimension();
		final double minData = xCoordinateCalculator.getMinAsDouble();
		final double maxData = xCoordinateCalculator.getMaxAsDouble();

		// Only X and Y take part in resampling, so which points survive depends on X and Y alone;
		// Z simply follows.
		resampler.execute(points, dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), resamplingMode,
				xPointRange, isCategoryAxisCoordinateCalculator, isDataSortedAscending, isDataEvenlySpaced,
				pointsLength, minData, maxData);

		// The kept source indices select the Z rows. For example, indices 0, 5 and 9 yield the Z
		// values stored at those rows, in that order.
		dataSeriesValues.getZValues().getDoubleValues(renderPassDataToUpdate.zValues, points.indices);
	}
}
