/*
 * Holds high and low data values next to the x and y data, and maps both to pixel coordinates
 * after the base class has mapped x and y. clear empties the four lists and dispose releases their
 * storage. Subclasses override updateHighLowCoords to change how the extremes are derived before
 * they are mapped.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class HlRenderPassData extends XyRenderPassData
{
	public final DoubleValues highValues = new DoubleValues();
	public final DoubleValues lowValues = new DoubleValues();

	public final FloatValues highCoords = new FloatValues();
	public final FloatValues lowCoords = new FloatValues();

	@Override
	public void clear()
	{
		super.clear();
		this.highValues.clear();
		this.highCoords.clear();
		this.lowValues.clear();
		this.lowCoords.clear();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		this.highValues.disposeItems();
		this.highCoords.disposeItems();
		this.lowValues.disposeItems();
		this.lowCoords.disposeItems();
	}

	@Override
	protected void updateCoords(final int pointsCount)
	{
		super.updateCoords(pointsCount);

		// Passes the y calculator so that the default mapping puts highs and lows on the same axis
		// as the y values; overrides may choose a different calculator.
		updateHighLowCoords(pointsCount, this.yCoordCalc);
	}

	protected void updateHighLowCoords(final int pointsCount, final ICoordinateCalculator yAxisCoordinateCalculator)
	{
		// Each coordinate list is sized to pointsCount before it is written, so index i matches
		// index i of the value list.
		this.highCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.highValues.getItemsArray(), this.highCoords.getItemsArray(), pointsCount);

		this.lowCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.lowValues.getItemsArray(), this.lowCoords.getItemsArray(), pointsCount);
	}
}
