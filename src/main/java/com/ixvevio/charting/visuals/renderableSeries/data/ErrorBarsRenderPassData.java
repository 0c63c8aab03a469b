/*
 * Converts per-point error amounts in highValues and lowValues into absolute high and low extremes
 * around each point, then maps those extremes to pixel coordinates. updateHighLowCoords chooses
 * the axis from errorDirection. Vertical errors sit around y values and are mapped with the y
 * calculator. Horizontal errors sit around x values and are mapped with the x calculator. clear
 * and dispose both restore vertical direction and Both mode, and they set the point width to NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

public class ErrorBarsRenderPassData extends HlRenderPassData
{
	public float dataPointWidthPx;
	public ErrorType errorType;
	public ErrorDirection errorDirection;
	public ErrorMode errorMode;

	@Override
	protected void updateHighLowCoords(final int pointsCount, final ICoordinateCalculator xAxisCoordinateCalculator)
	{
		final ICoordinateCalculator yAxisCoordinateCalculator;

		if (errorDirection == ErrorDirection.Vertical)
		{
			yAxisCoordinateCalculator = yCoordCalc;

			applyErrors(highValues.getItemsArray(), yValues.getItemsArray(), pointsCount, /* isHigh = */true);
			applyErrors(lowValues.getItemsArray(), yValues.getItemsArray(), pointsCount, /* isHigh = */false);
		}
		else
		{
			// Horizontal extremes are x values, so they must be mapped with the x calculator to
			// land on the correct axis.
			yAxisCoordinateCalculator = xCoordCalc;

			applyErrors(highValues.getItemsArray(), xValues.getItemsArray(), pointsCount, /* isHigh = */true);
			applyErrors(lowValues.getItemsArray(), xValues.getItemsArray(), pointsCount, /* isHigh = */false);
		}

		// Mapping happens only after both arrays hold absolute values, so highCoords and lowCoords
		// line up index for index with the source points.
		this.highCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.highValues.getItemsArray(), this.highCoords.getItemsArray(), pointsCount);

		this.lowCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.lowValues.getItemsArray(), this.lowCoords.getItemsArray(), pointsCount);
	}

	/**
	 * Overwrites extremeValues in place, so running it twice on the same arrays applies the error
	 * twice. Relative errors scale by the size of the source value first.
	 */
	private void applyErrors(double[] extremeValues, final double[] sourceValues, final int pointsCount, boolean isHigh)
	{
		final boolean isRelative = errorType == ErrorType.Relative;
		// The high side adds the error and the low side subtracts it.
		final double mult = isHigh ? 1 : -1;
		for (int i = 0; i < pointsCount; i++)
		{
			final double sourceValue = sourceValues[i];
			final double diff = extremeValues[i];
			// Example: an absolute error of 2 around 10 gives a high of 12 and a low of 8. A
			// relative error of 0.1 around -20 uses the magnitude 20, so the high is -18 and the
			// low is -22.
			extremeValues[i] = sourceValue + mult * (isRelative ? diff * Math.abs(sourceValue) : diff);
		}
	}

	@Override
	public void clear()
	{
		super.clear();

		this.dataPointWidthPx = Float.NaN;
		this.errorDirection = ErrorDirection.Vertical;
		this.errorMode = ErrorMode.Both;
	}

	@Override
	public void dispose()
	{
		super.dispose();

		this.dataPointWidthPx = Float.NaN;
		this.errorDirection = ErrorDirection.Vertical;
		this.errorMode = ErrorMode.Both;
	}
}
