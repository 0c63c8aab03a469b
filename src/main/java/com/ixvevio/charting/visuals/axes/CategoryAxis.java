/*
 * Implements an axis over integer indices whose visible range must be an IndexRange with a min of
 * at least 0. On each update, updateAxisParams reads the x-value count of the first renderable
 * series bound to this axis. It then works out the width and offset of each point from the visible
 * range and shrinks the viewport by one point width. Zoom and scroll go through an
 * IndexAxisZoomer, and coordinates through a category calculator built from the same params.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.CategoryLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.CategoryRangeCalculationHelper;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;

import java.util.Objects;

/**
 * The {@code CategoryAxis} class implements an index-based axis.
 */
public class CategoryAxis extends AxisBase<Integer, CategoryAxisParams>
{
	public static final String DEFAULT_TEXT_FORMATTING = "";
	public static final String DEFAULT_CURSOR_TEXT_FORMATTING = "";

	public CategoryAxis(Context context)
	{
		// The default range covers indices 0 to 10.
		this(new IndexRange(0, 10), new AxisModifierSurface(context), new CategoryAxisParams());
	}

	/**
	 * Internal use. Only for heir inheritance
	 */
	protected CategoryAxis(IRange<Integer> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface, CategoryAxisParams axisParams)
	{
		// After the base constructor, the setters install empty format strings and the category
		// tick, label and range-calculation providers.
		super(defaultNonZeroRange, axisModifierSurface, axisParams);
		setTextFormatting(DEFAULT_TEXT_FORMATTING);
		setCursorTextFormatting(DEFAULT_CURSOR_TEXT_FORMATTING);
		setTickProvider(new NumericTickProvider());
		setLabelProvider(new CategoryLabelProvider());
		setRangeCalculationHelper(new CategoryRangeCalculationHelper());
	}

	@Override
	protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator currentCoordinateCalculator)
	{
		return new IndexAxisZoomer(currentCoordinateCalculator);
	}

	@Override
	public boolean isCategoryAxis()
	{
		return true;
	}

	@Override
	protected boolean isOfValidType(IRange range)
	{
		return range instanceof IndexRange;
	}

	@Override
	protected Class<Integer> getType()
	{
		return Integer.class;
	}

	@Override
	protected ICoordinateCalculator createCoordinateCalculator(CategoryAxisParams axisParams)
	{
		return CoordinateCalculatorFactory.createCategoryCalculator(axisParams);
	}

	@Override
	public boolean isValidRange(IRange range)
	{
		boolean validRange = super.isValidRange(range);

		if (validRange)
		{
			// Adds one rule to the base checks: the range may not start below index 0.
			validRange = range.getMinAsDouble() >= 0;
		}

		return validRange;
	}

	@Override
	protected void updateAxisParams(CategoryAxisParams axisParams)
	{
		super.updateAxisParams(axisParams);

		// xValuesCount keeps its old value when no bound series is found.
		final IXDataSeriesValues series = getAxisDataSeriesValues();
		if (series != null)
		{
			axisParams.xValuesCount = series.getXValues().size();
		}

		// Reads and then shrinks params.viewportDimension, so it runs last here.
		updateVisibleRangeParams(axisParams);
	}

	@Override
	protected void coerceVisibleRange(IRange<Integer> visibleRange)
	{
		// Clamp an invalid range so that its minimum is not negative
		if (!isValidRange(visibleRange))
		{
			// Only the min is corrected; e.g. -3..20 becomes 0..20.
			final int min = Math.max(visibleRange.getMin(), 0);
			final int max = Math.min(visibleRange.getMax(), Integer.MAX_VALUE);

			visibleRange.setMinMax(min, max);
		}
	}

	// Returns the data of the first renderable series bound to this axis, or null if there is none
	private IXDataSeriesValues getAxisDataSeriesValues()
	{
		IXDataSeriesValues result = null;
		if (getParentSurface() == null || getParentSurface().getRenderableSeries() == null)
		{
			return result;
		}

		final IRenderableSeries renderSeries = ListUtil.firstOrDefault(getParentSurface().getRenderableSeries(), new Predicate<IRenderableSeries>()
		{
			private boolean matchesXAxis(IRenderableSeries series)
			{
				return Objects.equals(series.getXAxisId(), getAxisId());
			}

			@Override
			public boolean select(IRenderableSeries series)
			{
				return matchesXAxis(series);
			}
		});

		if (renderSeries != null && renderSeries.getDataSeries() != null)
		{
			// The cast throws ClassCastException if the data series does not implement
			// IXDataSeriesValues.
			result = (IXDataSeriesValues) renderSeries.getDataSeries();
		}

		return result;
	}

	private void updateVisibleRangeParams(CategoryAxisParams params)
	{
		final IRange<Integer> visibleRange = getVisibleRange();
		// A null visible range counts as 0..0, so one point takes up the whole viewport.
		final int visibleMin = visibleRange != null ? visibleRange.getMin() : 0;
		final int visibleMax = visibleRange != null ? visibleRange.getMax() : 0;
		params.visibleRangeMin = Math.max(visibleMin, 0);
		params.visibleRangeMax = Math.max(params.visibleRangeMin, visibleMax);

		// The width uses the unclamped min and max; e.g. a viewport of 1100 over indices 0..10
		// gives 11 points of width 100, an offset of 50 and a new viewport of 1000.
		final double dataPointWidth = calculateDataPointWidth(visibleMin, visibleMax, params.viewportDimension);
		params.dataPointWidth = dataPointWidth;
		params.dataPointOffset = (int) (dataPointWidth / 2);
		params.viewportDimension = (int) (params.viewportDimension - dataPointWidth);
	}

	private double calculateDataPointWidth(final double minRange, final double maxRange, double viewportDimension)
	{
		// The count of indices includes both ends, hence the +1.
		final double indexResult = maxRange - minRange + 1;
		return viewportDimension / indexResult;
	}
}
