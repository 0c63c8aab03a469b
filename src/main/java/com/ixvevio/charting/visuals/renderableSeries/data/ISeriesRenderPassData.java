/*
 * Sets out the contract for per-series data prepared for one render pass. It exposes the
 * calculators and viewport captured at update time, sorting flags, validity, point count and a
 * read/write lock. An update starts with onBeginDataUpdate and ends with onEndDataUpdate. Before
 * that, isValidForUpdate reports whether a data series has points to prepare for the given
 * calculators.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.data.model.IDataDistributionProvider;

public interface ISeriesRenderPassData extends ICleanable, IDataDistributionProvider, IDisposable
{
	ICoordinateCalculator getYCoordinateCalculator();

	ICoordinateCalculator getXCoordinateCalculator();

	Size getViewportSize();

	boolean isCoordinatesSortedAscending();

	boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator);

	void onBeginDataUpdate(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize);

	void onEndDataUpdate(boolean isDataSortedAscending, boolean isDataEvenlySpaced);

	boolean isVerticalChart();

	boolean isValid();

	int pointsCount();

	IReadWriteLock getLock();
}
