/*
 * Base for series drawn from XY data; it fills the render pass data by resampling the data series'
 * X and Y values into the pass's x, y and index buffers. internalUpdateRenderPassData picks a
 * resampler by the series' X and Y types. It gives that resampler the resampling mode, the pass's
 * point range, and the X axis calculator's traits and bounds. isOfValidType admits only
 * IXyDataSeriesValues, the type that method casts the data series to. New instances get a
 * DefaultXySeriesInfoProvider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class XyRenderableSeriesBase extends BaseRenderableSeries {

	protected XyRenderableSeriesBase(
			XyRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
		super(currentRenderPassData, hitProvider, nearestPointProvider);
		
		setSeriesInfoProvider(new DefaultXySeriesInfoProvider());
	}
	
	@Override
	protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassDataToUpdate, 
			final IDataSeries<?, ?> dataSeries, final ResamplingMode reSamplingMode, final IPointResamplerFactory pointResamplerFactory) 
			throws Exception {

		final XyRenderPassData renderPassData = (XyRenderPassData) renderPassDataToUpdate;
		final IXyDataSeriesValues data = (IXyDataSeriesValues) dataSeries;
		final IPointResampler pointResampler = pointResamplerFactory.get(dataSeries.getXType(), dataSeries.getYType());
		
		// Built over the pass's xValues, yValues and indices lists, which are where the
		// resampler's output goes.
		final Point2DSeries pointSeriesToFill = new Point2DSeries(renderPassData.xValues, renderPassData.yValues, renderPassData.indices);
		
		final IndexRange xPointRange = renderPassData.xPointRange;
		
		final ICoordinateCalculator xCoordCalc = renderPassData.getXCoordinateCalculator();
		// The data traits and axis bounds are read once here and passed to the resampler together
		// with xPointRange.
		final boolean isEvenlySpacedData = data.isDataEvenlySpaced();
		final boolean isSortedData = data.isDataSortedAscending();
		final boolean isCategoryAxis = xCoordCalc.isCategoryAxisCalculator();
		final int viewportDimension = xCoordCalc.getViewportDimension();
		final double minAsDouble = xCoordCalc.getMinAsDouble();
		final double maxAsDouble = xCoordCalc.getMaxAsDouble();

		pointResampler
				.execute(pointSeriesToFill, data.getXValues(), data.getYValues(), reSamplingMode,
						xPointRange, isCategoryAxis, isSortedData, isEvenlySpacedData, viewportDimension, minAsDouble, maxAsDouble);
	}
	
	@Override
	protected final boolean isOfValidType(IDataSeries dataSeries){
		// Only data series accepted here can pass the IXyDataSeriesValues cast in
		// internalUpdateRenderPassData.
		return dataSeries instanceof IXyDataSeriesValues;
	}
}
