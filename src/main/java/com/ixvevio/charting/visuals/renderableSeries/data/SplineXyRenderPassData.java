/*
 * Adds Bezier control points to x/y pass data. After the base class fills xCoords and yCoords, the
 * provider writes control point coordinates into the xa/ya and xb/yb lists. The provider also gets
 * to adjust xPointRange during isValidForUpdate. clear and dispose treat the four extra lists the
 * same way as the base lists.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IBezierControlPointsProvider;
import com.ixvevio.core.model.FloatValues;

public class SplineXyRenderPassData extends XyRenderPassData
{
	protected final IBezierControlPointsProvider bezierControlPointsProvider;

	public final FloatValues xaCoords = new FloatValues();
	public final FloatValues yaCoords = new FloatValues();
	public final FloatValues xbCoords = new FloatValues();
	public final FloatValues ybCoords = new FloatValues();

	public SplineXyRenderPassData(IBezierControlPointsProvider bezierControlPointsProvider)
	{
		this.bezierControlPointsProvider = bezierControlPointsProvider;
	}

	@Override
	public void clear()
	{
		super.clear();

		xaCoords.clear();
		yaCoords.clear();
		xbCoords.clear();
		ybCoords.clear();
	}

	@Override
	public void dispose()
	{
		super.dispose();

		xaCoords.disposeItems();
		yaCoords.disposeItems();
		xbCoords.disposeItems();
		ybCoords.disposeItems();
	}

	@Override
	protected void updateCoords(final int pointsCount)
	{
		super.updateCoords(pointsCount);

		// Runs after super.updateCoords because the control points are computed from the pixel
		// coordinates that call has just produced.
		bezierControlPointsProvider.getBezierCurveControlPoints(
				xCoords, yCoords,
				xaCoords, yaCoords,
				xbCoords, ybCoords,
				pointsCount);
	}

	@Override
	public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator)
	{
		final boolean isValidForUpdate = super.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator);
		// The provider may widen or change the index range, so the update goes ahead only when
		// both the base check and the adjusted range are defined.
		bezierControlPointsProvider.adjustXPointRange(
			xPointRange,
			dataSeries, 
			xCoordinateCalculator);

		return isValidForUpdate && xPointRange.getIsDefined();
	}
}
