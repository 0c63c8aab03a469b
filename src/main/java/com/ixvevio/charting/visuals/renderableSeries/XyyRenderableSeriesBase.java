/*
 * Fills render pass data for series with one X and two Y columns. When reduction is needed, X
 * paired with each Y column is resampled separately into two scratch point series. Their kept
 * indices are merged into one list, and X, Y and Y1 are looked up at those indices so both lines
 * share the same points. Otherwise the resampler writes X and Y over the range straight into the
 * render pass data, and Y1 is looked up at its indices. The scratch series are cleared after each
 * pass, and their items are released in disposeCachedData.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;

public abstract class XyyRenderableSeriesBase extends BaseRenderableSeries {

	/**
	 * Scratch output for resampling X with each Y column, reused across passes and emptied after
	 * every merge.
	 */
	private final Point2DSeries firstResampledPoints = new Point2DSeries();
	private final Point2DSeries secondResampledPoints = new Point2DSeries();

	protected XyyRenderableSeriesBase(final XyyRenderPassData currentRenderPassData,
									  final IHitProvider hitProvider,
									  final INearestPointProvider nearestPointProvider) {
		super(currentRenderPassData, hitProvider, nearestPointProvider);
	}

	@Override
	protected final boolean isOfValidType(final IDataSeries dataSeries) {
		return dataSeries instanceof IXyyDataSeriesValues;
	}

	@Override
	@SuppressWarnings({"unchecked", "StatementWithEmptyBody"})
	protected void internalUpdateRenderPassData(final ISeriesRenderPassData xwhRenderPassDataToUpdate,
												final IDataSeries<?, ?> dataSeries,
												final ResamplingMode resamplingMode,
												final IPointResamplerFactory resamplerFactory) throws Exception {
		final XyyRenderPassData renderPassDataToUpdate = (XyyRenderPassData) xwhRenderPassDataToUpdate;
		final IXyyDataSeriesValues dataSeriesValues = (IXyyDataSeriesValues) dataSeries;

		final IPointResampler resampler = resamplerFactory.get(dataSeriesValues.getXType(),
				dataSeriesValues.getYType());

		final IndexRange indexRange = renderPassDataToUpdate.xPointRange;
		final ICoordinateCalculator xCoordinateCalculator = renderPassDataToUpdate.getXCoordinateCalculator();
		final int pointsLength = xCoordinateCalculator.getViewportDimension();
		final boolean isCategoryAxisCoordinateCalculator = xCoordinateCalculator.isCategoryAxisCalculator();
		final double minData = xCoordinateCalculator.getMinAsDouble();
		final double maxData = xCoordinateCalculator.getMaxAsDouble();
		final boolean isDataEvenlySpaced = dataSeriesValues.isDataEvenlySpaced();
		final boolean isDataSortedAscending = dataSeriesValues.isDataSortedAscending();

		// Decided once per pass from the resampling mode, the visible index range and the viewport
		// size, so both Y columns always take the same branch.
		if (PointResamplerUtil.requiresReduction(resamplingMode, indexRange, pointsLength)) {
			resampler.execute(firstResampledPoints, dataSeriesValues.getXValues(), dataSeriesValues.getYValues(),
					resamplingMode, indexRange, isCategoryAxisCoordinateCalculator, isDataSortedAscending,
					isDataEvenlySpaced, pointsLength, minData, maxData);

			resampler.execute(secondResampledPoints, dataSeriesValues.getXValues(), dataSeriesValues.getY1Values(),
					resamplingMode, indexRange, isCategoryAxisCoordinateCalculator, isDataSortedAscending,
					isDataEvenlySpaced, pointsLength, minData, maxData);


			final IntegerValues indices = renderPassDataToUpdate.indices;
			try {
				final IntegerValues primaryIndices = firstResampledPoints.indices;
				final IntegerValues xprimaryIndices = secondResampledPoints.indices;

				// Sized to the sum of both lists so the merge has room for every index from both.
				// For example, 120 and 100 kept indices reserve 220 slots.
				indices.setSize(primaryIndices.size() + xprimaryIndices.size());

				// The merged list is trimmed to the count mergeIndices returns, so later lookups
				// read only the indices it wrote.
				final int newCount = DrawingHelper.mergeIndices(primaryIndices.getItemsArray(), xprimaryIndices.getItemsArray(), indices.getItemsArray(), primaryIndices.size(), xprimaryIndices.size());

				indices.setSize(newCount);
			} finally {
				// Clearing in finally empties the scratch series even if the merge throws, so the
				// next pass never starts from stale points.
				firstResampledPoints.clear();
				secondResampledPoints.clear();
			}

			// On a category axis X is the data index itself, so each merged index is converted to
			// a double. For example, index 7 becomes X value 7.0.
			if(isCategoryAxisCoordinateCalculator) {
				final DoubleValues xValues = renderPassDataToUpdate.xValues;
				final int indexCount = indices.size();
				xValues.setSize(indexCount);
				DrawingHelper.setIntToDouble(indices.getItemsArray(), xValues.getItemsArray(), indexCount);
			} else {
				// Otherwise the real X values are gathered at the merged indices.
				dataSeriesValues.getXValues().getDoubleValues(renderPassDataToUpdate.xValues, indices);
			}
			dataSeriesValues.getYValues().getDoubleValues(renderPassDataToUpdate.yValues, indices);
			dataSeriesValues.getY1Values().getDoubleValues(renderPassDataToUpdate.y1Values, indices);
		} else {
			// Without reduction the resampler runs with ResamplingMode.None over a Point2DSeries
			// built on the render pass X, Y and index buffers.
			resampler.execute(new Point2DSeries(renderPassDataToUpdate.xValues, renderPassDataToUpdate.yValues, renderPassDataToUpdate.indices),
					dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), ResamplingMode.None, indexRange,
					isCategoryAxisCoordinateCalculator, isDataSortedAscending, isDataEvenlySpaced, pointsLength,
					minData, maxData);
			final IntegerValues indices = renderPassDataToUpdate.indices;
			// Y1 is taken at the indices the resampler produced, so Y and Y1 stay aligned point
			// for point.
			dataSeriesValues.getY1Values().getDoubleValues(renderPassDataToUpdate.y1Values, indices);
		}
	}

	@Override
	protected void disposeCachedData() {
		super.disposeCachedData();

		// Runs after the base class clears its own cached data and releases the storage held by
		// both scratch series.
		firstResampledPoints.disposeItems();
		secondResampledPoints.disposeItems();
	}
}
