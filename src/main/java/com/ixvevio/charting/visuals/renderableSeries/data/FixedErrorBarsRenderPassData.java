/*
 * Computes error-bar extremes from two error amounts that every point shares, instead of from
 * per-point arrays. highValues and lowValues are sized to the point count. Each entry is filled
 * with the source value plus errorHigh, or minus errorLow. Vertical errors use the y values and
 * horizontal errors use the x values. The extremes are then mapped to pixel coordinates with the
 * matching calculator.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

public class FixedErrorBarsRenderPassData extends ErrorBarsRenderPassData
{
	public double errorHigh;
	public double errorLow;

	@Override
	protected void updateHighLowCoords(final int pointsCount, final ICoordinateCalculator xAxisCoordinateCalculator)
	{
		this.highValues.setSize(pointsCount);
		this.lowValues.setSize(pointsCount);

		final ICoordinateCalculator yAxisCoordinateCalculator;

		if (errorDirection == ErrorDirection.Vertical)
		{
			yAxisCoordinateCalculator = yCoordCalc;

			applyFixedErrors(this.highValues.getItemsArray(), yValues.getItemsArray(), pointsCount, errorHigh);
			// errorLow is negated so that applyFixedErrors places the low extreme on the opposite
			// side through the sign of fixedError.
			applyFixedErrors(this.lowValues.getItemsArray(), yValues.getItemsArray(), pointsCount, -errorLow);
		}
		else
		{
			yAxisCoordinateCalculator = xCoordCalc;

			applyFixedErrors(this.highValues.getItemsArray(), xValues.getItemsArray(), pointsCount, errorHigh);
			applyFixedErrors(this.lowValues.getItemsArray(), xValues.getItemsArray(), pointsCount, -errorLow);
		}

		this.highCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.highValues.getItemsArray(), this.highCoords.getItemsArray(), pointsCount);

		this.lowCoords.setSize(pointsCount);
		yAxisCoordinateCalculator.getCoordinates(this.lowValues.getItemsArray(), this.lowCoords.getItemsArray(), pointsCount);
	}

	private void applyFixedErrors(double[] extremeValues, final double[] sourceValues, final int pointsCount, double fixedError)
	{
		final boolean isRelative = errorType == ErrorType.Relative;

		// In absolute mode diff stays the same for every point, while relative mode recomputes it
		// per point from the magnitude of the source value.
		double diff = Math.abs(fixedError);

		for (int i = 0; i < pointsCount; i++)
		{
			if (isRelative)
			{
				diff = Math.abs(fixedError * sourceValues[i]);
			}

			double direction = Math.signum(fixedError);

			// Example: a relative fixedError of -0.5 with a source of 8 gives diff 4 and direction
			// -1, so the extreme is 4. A fixedError of zero has signum 0, so the extreme equals
			// the source.
			extremeValues[i] = sourceValues[i] + direction * diff;
		}
	}
}
