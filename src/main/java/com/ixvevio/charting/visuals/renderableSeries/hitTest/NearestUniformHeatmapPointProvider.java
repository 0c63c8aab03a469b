/*
 * Maps a touch on a uniform heatmap to the flat index of the grid cell under it, ignoring any
 * radius. Both entry points convert the pixel position to data values through the render pass's
 * coordinate calculators. Positions outside the start and end bounds are dropped. For the rest,
 * the row and column are derived from the series start and step.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class NearestUniformHeatmapPointProvider extends NearestPointProviderBase<UniformHeatmapRenderPassData> {
	public NearestUniformHeatmapPointProvider() {
		super(UniformHeatmapRenderPassData.class);
	}

	private static void setHeatmapHitResult(HitTestInfo hitTestResult, float x, float y,
											UniformHeatmapRenderPassData currentRenderPassData) {
		ICoordinateCalculator xCalc = currentRenderPassData.getXCoordinateCalculator();
		ICoordinateCalculator yCalc = currentRenderPassData.getYCoordinateCalculator();

		double dataX = xCalc.getDataValue(x);
		double dataY = yCalc.getDataValue(y);

		// Out-of-range points return without calling set, so hitTestResult keeps whatever it
		// already held.
		if (dataX < currentRenderPassData.xStart || dataY < currentRenderPassData.yStart) {
			return;
		}

		if (dataX > currentRenderPassData.xEnd || dataY > currentRenderPassData.yEnd) {
			return;
		}

		double dataSeriesStepX = currentRenderPassData.dataSeriesStepX;
		double dataSeriesStepY = currentRenderPassData.dataSeriesStepY;

		double dataSeriesStartX = currentRenderPassData.dataSeriesStartX;
		double dataSeriesStartY = currentRenderPassData.dataSeriesStartY;

		// cell row and column in the heatmap grid
		int remY = (int) (((dataY - dataSeriesStartY) / dataSeriesStepY));
		// The int cast truncates, so an offset of 2.7 steps lands in column 2.
		int remX = (int) (((dataX - dataSeriesStartX) / dataSeriesStepX));

		// Cells are numbered row by row: with xSize 10, row 2 and column 3 give index 23.
		int pointSeriesIndex = remY * currentRenderPassData.xSize + remX;

		// On a vertical chart the touch coordinates are stored in swapped order.
		if (currentRenderPassData.isVerticalChart()) {
			hitTestResult.set(y, x, 0, pointSeriesIndex, -1);
		} else {
			hitTestResult.set(x, y, 0, pointSeriesIndex, -1);
		}
	}

	@Override
	public void setNearestPoint2D(HitTestInfo hitTestResult, float x, float y, float hitTestRadius) {
		setHeatmapHitResult(hitTestResult, x, y, currentRenderPassData);
	}

	@Override
	public void setNearestHorizontalPointResult(HitTestInfo hitTestResult, float x, float y) {
		setHeatmapHitResult(hitTestResult, x, y, currentRenderPassData);
	}
}
