/*
 * Base for series that draw open/high/low/close data: it holds up and down stroke styles and a
 * relative bar width as notifying properties, fills an OhlcRenderPassData from an OHLC data
 * series, and draws bars as lines. When the visible index range needs reduction for the viewport,
 * highs and lows are resampled separately, their index lists are merged, and open, close, low and
 * high are gathered at the merged indices. Otherwise the resampler copies the points in range
 * directly into the pass data. internalUpdate then turns the relative width into pixels from the x
 * coordinates, and the x ranges are widened so bars have room at the ends.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultOhlcSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class OhlcRenderableSeriesBase extends BaseRenderableSeries
{
	/**
	 * The public setters store strong values, while applyThemeProvider stores weak values taken
	 * from the theme; changing either invalidates the element.
	 */
	protected final SmartProperty<PenStyle> strokeUpStyleProperty = new NotifiableSmartProperty<>(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
	protected final SmartProperty<PenStyle> strokeDownStyleProperty = new NotifiableSmartProperty<>(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
	/**
	 * Fraction of the per-point spacing a bar occupies; 0.8 keeps 80 percent of each slot.
	 */
	protected final SmartPropertyDouble dataPointWidthProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.8);
	/**
	 * The base constructor runs first, then the OHLC-specific series info provider replaces
	 * whatever the base installed.
	 */
	protected OhlcRenderableSeriesBase(OhlcRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
	{
		super(currentRenderPassData, hitProvider, nearestPointProvider);
		setSeriesInfoProvider(new DefaultOhlcSeriesInfoProvider());
	}
	public final PenStyle getStrokeUpStyle()
	{
		return strokeUpStyleProperty.getValue();
	}
	public final void setStrokeUpStyle(PenStyle strokeStyle)
	{
		strokeUpStyleProperty.setStrongValue(strokeStyle);
	}
	public final PenStyle getStrokeDownStyle()
	{
		return strokeDownStyleProperty.getValue();
	}
	public final void setStrokeDownStyle(PenStyle strokeStyle)
	{
		strokeDownStyleProperty.setStrongValue(strokeStyle);
	}
	public final double getDataPointWidth()
	{
		return dataPointWidthProperty.getValue();
	}
	public final void setDataPointWidth(double dataPointWidth)
	{
		dataPointWidthProperty.setStrongValue(dataPointWidth);
	}
	/**
	 * The up stroke color stands for the whole series; white is returned when no up style is set.
	 */
	@Override
	public int getSeriesColor()
	{
		PenStyle penStyle = getStrokeUpStyle();
		return penStyle != null ? penStyle.getColor() : Color.WHITE;
	}
	/**
	 * Theme stroke styles go in as weak values after the base theme is applied.
	 */
	@Override
	public void applyThemeProvider(IThemeProvider themeProvider)
	{
		super.applyThemeProvider(themeProvider);
		strokeDownStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeDownStyle());
		strokeUpStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeUpStyle());
	}
	@Override
	protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState)
	{
		super.internalUpdate(assetManager, renderPassState);
		OhlcRenderPassData currentRenderPassData = (OhlcRenderPassData)getCurrentRenderPassData();
		ICoordinateCalculator xCoordCalc = currentRenderPassData.getXCoordinateCalculator();
		int dimension = xCoordCalc.getViewportDimension();
		// The pixel spacing from DrawingHelper is scaled by the relative width, e.g. spacing 10 px
		// with width 0.8 gives bars 8 px wide.
		currentRenderPassData.dataPointWidthPx = (float)(DrawingHelper.getDataPointWidth(currentRenderPassData.xCoords, dimension) * getDataPointWidth());
	}
	/**
	 * The low and high scratch buffers are released together with the base cached data.
	 */
	@Override
	protected void disposeCachedData()
	{
		super.disposeCachedData();
		lowPoints.disposeItems();
		highPoints.disposeItems();
	}
	/**
	 * Scratch buffers reused on every reducing pass; they are cleared after each merge, so they
	 * never carry points between passes.
	 */
	private final Point2DSeries lowPoints = new Point2DSeries();
	private final Point2DSeries highPoints = new Point2DSeries();
	@Override
	protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassDataToUpdate, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) throws Exception
	{
		// Both casts assume the series passed isOfValidType and the pass data was built by this
		// series' constructor.
		OhlcRenderPassData dataToUpdate = (OhlcRenderPassData)renderPassDataToUpdate;
		IOhlcDataSeriesValues ohlcDataSeries = (IOhlcDataSeriesValues)dataSeries;
		IPointResampler pointResampler = pointResamplerFactory.get(ohlcDataSeries.getXType(), ohlcDataSeries.getYType());
		IndexRange pointsToResample = dataToUpdate.xPointRange;
		ICoordinateCalculator xAxisCalculator = dataToUpdate.getXCoordinateCalculator();
		int viewportDimension = xAxisCalculator.getViewportDimension();
		boolean isCategoryAxis = xAxisCalculator.isCategoryAxisCalculator();
		double xVisibleMin = xAxisCalculator.getMinAsDouble();
		double xVisibleMax = xAxisCalculator.getMaxAsDouble();
		boolean assumeEvenlySpacedTemp = ohlcDataSeries.isDataEvenlySpaced();
		boolean isSortAscendingTemp = ohlcDataSeries.isDataSortedAscending();
		// Reduction is chosen from the resampling mode, the number of points in range and the
		// viewport size in pixels.
		if (PointResamplerUtil.requiresReduction(resamplingMode, pointsToResample, viewportDimension))
		{
			// Highs are resampled with Max and lows with Min over the same index range and visible
			// bounds, producing two separate index lists.
			pointResampler.execute(highPoints, ohlcDataSeries.getXValues(), ohlcDataSeries.getHighValues(), ResamplingMode.Max, pointsToResample,
					isCategoryAxis, isSortAscendingTemp, assumeEvenlySpacedTemp, viewportDimension, xVisibleMin, xVisibleMax);
			pointResampler.execute(lowPoints, ohlcDataSeries.getXValues(), ohlcDataSeries.getLowValues(), ResamplingMode.Min, pointsToResample,
					isCategoryAxis, isSortAscendingTemp, assumeEvenlySpacedTemp, viewportDimension, xVisibleMin, xVisibleMax);
			IntegerValues viewportIndexes = dataToUpdate.indices;
			try
			{
				// combine indices of resampled lows and highs into a single index list
				IntegerValues lowIndexes = lowPoints.indices;
				IntegerValues highIndexes = highPoints.indices;
				int lowCount = lowIndexes.size();
				int highCount = highIndexes.size();
				// The target is first sized to the sum of both counts so the merge has room;
				// mergeIndices returns how many it wrote, which then becomes the final size.
				viewportIndexes.setSize(lowCount + highCount);
				int lengthTemp = DrawingHelper.mergeIndices(lowIndexes.getItemsArray(), highIndexes.getItemsArray(), viewportIndexes.getItemsArray(),lowCount, highCount);
				viewportIndexes.setSize(lengthTemp);
			}
			finally
			{
				// Clearing sits in finally so the buffers are empty for the next pass even when
				// the merge throws.
				lowPoints.clear();
				highPoints.clear();
			}
			// On a category axis a point's x value is its index, so indices are converted straight
			// to doubles, e.g. index 7 becomes x 7.0.
			if(isCategoryAxis)
			{
				DoubleValues viewportXValues = dataToUpdate.xValues;
				int countTemp = viewportIndexes.size();
				viewportXValues.setSize(countTemp);
				DrawingHelper.setIntToDouble(viewportIndexes.getItemsArray(), viewportXValues.getItemsArray(), countTemp);
			}
			else
			{
				ohlcDataSeries.getXValues().getDoubleValues(dataToUpdate.xValues, viewportIndexes);
			}
			// All four price arrays are read at the same merged indices, so position i in each
			// describes the same bar.
			ohlcDataSeries.getOpenValues().getDoubleValues(dataToUpdate.openValues, viewportIndexes);
			ohlcDataSeries.getCloseValues().getDoubleValues(dataToUpdate.closeValues, viewportIndexes);
			ohlcDataSeries.getLowValues().getDoubleValues(dataToUpdate.lowValues, viewportIndexes);
			ohlcDataSeries.getHighValues().getDoubleValues(dataToUpdate.highValues, viewportIndexes);
		}
		else
		{
			// Without reduction the resampler writes x, high and indices straight into the pass
			// data through a Point2DSeries wrapping those buffers, so only open, close and low
			// still need fetching.
			pointResampler.execute(new Point2DSeries(dataToUpdate.xValues, dataToUpdate.highValues, dataToUpdate.indices), ohlcDataSeries.getXValues(), ohlcDataSeries.getHighValues(),
					ResamplingMode.None, pointsToResample, isCategoryAxis, isSortAscendingTemp, assumeEvenlySpacedTemp, viewportDimension, xVisibleMin, xVisibleMax);
			IntegerValues viewportIndexes = dataToUpdate.indices;
			ohlcDataSeries.getOpenValues().getDoubleValues(dataToUpdate.openValues, viewportIndexes);
			ohlcDataSeries.getCloseValues().getDoubleValues(dataToUpdate.closeValues, viewportIndexes);
			ohlcDataSeries.getLowValues().getDoubleValues(dataToUpdate.lowValues, viewportIndexes);
		}
	}
	/**
	 * Nothing is drawn when either style is null or both are invisible; if only one is visible,
	 * both pens are still created. Wicks use high and low pixel coordinates, while open and close
	 * are passed as raw values.
	 */
	protected final void drawAsLines(IAssetManager2D assetManager, ISeriesDrawingManager seriesDrawingManager, OhlcRenderPassData rpd)
	{
		PenStyle upPenStyle = getStrokeUpStyle();
		PenStyle downPenStyle = getStrokeDownStyle();
		if (upPenStyle == null || downPenStyle == null)
		{
			return;
		}
		if (!upPenStyle.isVisible() && !downPenStyle.isVisible())
		{
			return;
		}
		IPen2D upPen = assetManager.createPen(upPenStyle, getOpacity());
		IPen2D downPen = assetManager.createPen(downPenStyle, getOpacity());
		IDrawingContext backBufferSurface = RenderContexts.getLinesContext();
		IPaletteProvider paletteProvider = getPaletteProvider();
		// A stroke palette provider switches to the overload that takes a pen color provider built
		// from the up and down pens and the provider itself.
		if(paletteProvider instanceof IStrokePaletteProvider)
		{
			IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
			CandlestickPenColorProvider candlestickPenColorProvider = new CandlestickPenColorProvider(assetManager, upPen, downPen, downPen);
			seriesDrawingManager.iterateCandlesticksAsLines(backBufferSurface, candlestickPenColorProvider, rpd.xCoords, rpd.highCoords, rpd.lowCoords, rpd.openValues, rpd.closeValues, strokePaletteProvider);
		}
		else
		{
			seriesDrawingManager.iterateCandlesticksAsLines(backBufferSurface, upPen, downPen, rpd.xCoords, rpd.highCoords, rpd.lowCoords, rpd.openValues, rpd.closeValues);
		}
	}
	/**
	 * Only series exposing OHLC values can be attached.
	 */
	@Override
	protected final boolean isOfValidType(IDataSeries dataSeries)
	{
		return dataSeries instanceof IOhlcDataSeriesValues;
	}
	@Override
	public IRange getXRange()
	{
		IRange xRange = super.getXRange();
		// The base range is widened through DrawingHelper using the total point count and the
		// relative bar width.
		DrawingHelper.expandRange(xRange, getDataSeries().getCount(), getDataPointWidth());
		return xRange;
	}
	@Override
	protected void updateCategoryXRangeInternal(IRange<Double> xRange, IDataSeries<?, ?> dataSeries)
	{
		super.updateCategoryXRangeInternal(xRange, dataSeries);
		// Category ranges grow by half a slot on each side, e.g. indices 0..9 become -0.5..9.5.
		xRange.setMinMaxDouble(xRange.getMinAsDouble() - 0.5, xRange.getMaxAsDouble() + 0.5);
	}
}
