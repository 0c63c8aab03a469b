/*
 * Keeps the open, high, low and close values of each point, together with their pixel coordinates
 * and a per-point width in pixels. After the base class updates its own coordinates, each of the
 * four value lists is mapped with the y calculator into a coordinate list of the same length.
 * clear empties all eight lists and dispose releases their storage; both set the width to NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class OhlcRenderPassData extends XSeriesRenderPassData
{
	public final DoubleValues openValues = new DoubleValues();
	public final DoubleValues highValues = new DoubleValues();
	public final DoubleValues lowValues = new DoubleValues();
	public final DoubleValues closeValues = new DoubleValues();

	public final FloatValues openCoords = new FloatValues();
	public final FloatValues highCoords = new FloatValues();
	public final FloatValues lowCoords = new FloatValues();
	public final FloatValues closeCoords = new FloatValues();
	/**
	 * Set to NaN by clear and dispose, and stays NaN until it is assigned again.
	 */
	public float dataPointWidthPx;

	@Override
	public void clear()
	{
		super.clear();
		this.openValues.clear();
		this.openCoords.clear();
		this.highValues.clear();
		this.highCoords.clear();
		this.lowValues.clear();
		this.lowCoords.clear();
		this.closeValues.clear();
		this.closeCoords.clear();

		this.dataPointWidthPx = Float.NaN;
	}

	@Override
	public void dispose()
	{
		super.dispose();
		this.openValues.disposeItems();
		this.openCoords.disposeItems();
		this.highValues.disposeItems();
		this.highCoords.disposeItems();
		this.lowValues.disposeItems();
		this.lowCoords.disposeItems();
		this.closeValues.disposeItems();
		this.closeCoords.disposeItems();

		this.dataPointWidthPx = Float.NaN;
	}

	@Override
	protected void updateCoords(final int pointsCount)
	{
		super.updateCoords(pointsCount);

		// Each coordinate list is sized to pointsCount before mapping, so index i in all four
		// lists refers to the same point as index i of the values.
		this.openCoords.setSize(pointsCount);
		this.yCoordCalc.getCoordinates(this.openValues.getItemsArray(), this.openCoords.getItemsArray(), pointsCount);

		this.highCoords.setSize(pointsCount);
		this.yCoordCalc.getCoordinates(this.highValues.getItemsArray(), this.highCoords.getItemsArray(), pointsCount);

		this.lowCoords.setSize(pointsCount);
		this.yCoordCalc.getCoordinates(this.lowValues.getItemsArray(), this.lowCoords.getItemsArray(), pointsCount);

		this.closeCoords.setSize(pointsCount);
		this.yCoordCalc.getCoordinates(this.closeValues.getItemsArray(), this.closeCoords.getItemsArray(), pointsCount);
	}
}
