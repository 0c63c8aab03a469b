/*
 * onBeginDataUpdate stores the calculators and viewport for the pass. onEndDataUpdate then records
 * the sorting flags, decides validity and, only when the data is valid, has the subclass fill its
 * coordinates through updateCoords. isValidForUpdate fills xPointRange with the series indices
 * that fall in the visible x range. clear and dispose share reset, which drops the calculators and
 * marks the range and the data as undefined.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.data.model.IndexRange;

/**
 * Base class for all the series data that is prepared for rendering and later used by the renderer.
 */
public abstract class SeriesRenderPassData extends DisposableBase implements ISeriesRenderPassData
{
	protected final IReadWriteLock lock = new ReadWriteLock();

	/**
	 * Filled by isValidForUpdate; reset sets both ends of the range to -1.
	 */
	public final IndexRange xPointRange = new IndexRange();

	private boolean sortedAscending;
	private boolean evenlySpaced;
	private boolean coordinatesSortedAscending;

	protected Size viewportSize;

	protected ICoordinateCalculator xCoordCalc, yCoordCalc;

	private boolean valid;

	private void reset()
	{
		this.xCoordCalc = null;
		this.yCoordCalc = null;
		this.xPointRange.setMinMax(-1, -1);
		this.valid = false;
	}

	@Override
	public final IReadWriteLock getLock()
	{
		return lock;
	}

	@Override
	public final ICoordinateCalculator getYCoordinateCalculator()
	{
		return yCoordCalc;
	}

	@Override
	public final ICoordinateCalculator getXCoordinateCalculator()
	{
		return xCoordCalc;
	}

	@Override
	public final Size getViewportSize()
	{
		return viewportSize;
	}

	@Override
	public final boolean isDataSortedAscending()
	{
		return sortedAscending;
	}

	@Override
	public final boolean isDataEvenlySpaced()
	{
		return evenlySpaced;
	}

	@Override
	public final boolean isCoordinatesSortedAscending()
	{
		return coordinatesSortedAscending;
	}

	@Override
	public final boolean isVerticalChart()
	{
		// Requires onBeginDataUpdate to have set xCoordCalc first, because reset leaves it null.
		return !xCoordCalc.isHorizontalAxisCalculator();
	}

	@Override
	public final boolean isValid()
	{
		return valid;
	}

	@Override
	public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator)
	{
    	dataSeries.getIndicesXRange(this.xPointRange, xCoordinateCalculator);
		return this.xPointRange.getIsDefined();
	}

	@Override
	public void onBeginDataUpdate(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize)
	{
		this.xCoordCalc = xCoordCalc;
		this.yCoordCalc = yCoordCalc;
		this.viewportSize = viewportSize;
	}

	@Override
	public void onEndDataUpdate(boolean isDataSortedAscending, boolean isDataEvenlySpaced)
	{
		this.sortedAscending = isDataSortedAscending;
		this.evenlySpaced = isDataEvenlySpaced;

		// Pixel coordinates follow the data order only when the x calculator does not flip. For
		// example, sorted data on a flipped axis gives descending pixels, so the flag is false.
		coordinatesSortedAscending = isDataSortedAscending && !this.xCoordCalc.hasFlippedCoordinates();

		final int pointsCount = pointsCount();

		// Validity needs at least one point and more than one pixel on each axis. For example, a
		// viewport that is 1 pixel tall stays invalid, so updateCoords is skipped.
		valid = pointsCount > 0 && this.xCoordCalc.getViewportDimension() > 1 && this.yCoordCalc.getViewportDimension() > 1;
		if (valid)
		{
			updateCoords(pointsCount);
		}
	}

	protected abstract void updateCoords(int pointsCount);

	@Override
	public void clear()
	{
		reset();
	}

	@Override
	public void dispose()
	{
		reset();
	}
}
