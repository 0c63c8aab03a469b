/*
 * Fills hit-test info for error bars with a fixed error. X and Y are read at the hit index, but
 * high and low are worked out from the series' error settings. A relative error scales with the Y
 * value, and an absolute error is used as it is. Both ends use the series' single error type.
 * Screen coordinates come from the render pass data at the hit point index, with X and Y swapped
 * on vertical charts.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class FixedErrorBarsSeriesInfo extends XySeriesInfo<FastFixedErrorBarsRenderableSeries> {

	/**
	 * Set in update after conversion back to the Y value type, and left unchanged when there is no
	 * data series.
	 */
	public Comparable<?> highValue;
	public Comparable<?> lowValue;

	public FixedErrorBarsSeriesInfo(FastFixedErrorBarsRenderableSeries renderableSeries) {
		super(renderableSeries);
	}

	@Override
	public void update(HitTestInfo hitInfo, boolean interpolate) {
		super.update(hitInfo, interpolate);

		IXyDataSeriesValues dataSeries =  (IXyDataSeriesValues) this.renderableSeries.getDataSeries();
		if (dataSeries != null) {
			super.xValue = (Comparable<?>) dataSeries.getXValues().get(dataSeriesIndex);
			
			double high = renderableSeries.getErrorHigh();
			// The low error is negated, as in drawing, so it falls below the value.
			double low = -renderableSeries.getErrorLow();

			ErrorType highType = renderableSeries.getErrorType();
			ErrorType lowType = renderableSeries.getErrorType();

			double y = ((IDataSeries) dataSeries).getYMath().toDouble(dataSeries.getYValues().get(dataSeriesIndex));

			// Example with y 50, errorHigh 0.1 and errorLow 0.2. Relative gives highAbs 5 and
			// lowAbs 10, so high is 55 and low is 40. Absolute gives 50.1 and 49.8.
			double highAbs = highType == ErrorType.Relative? Math.abs(high * y): Math.abs(high);
			double lowAbs = lowType == ErrorType.Relative ? Math.abs(low*y) : Math.abs(low);
			
			// The direction comes from the sign of the error, not of y. For example, y -50 with a
			// relative errorHigh of 0.1 still gives a high of -45, above y.
			double highValue = y + Math.signum(high) * highAbs;
			double lowValue = y + Math.signum(low) * lowAbs;
			
			super.yValue = (Comparable<?>) dataSeries.getYValues().get(dataSeriesIndex);
			// getYMath converts the derived doubles back to the data series' Y type so they format
			// like the Y value.
			this.highValue = (Comparable<?>) ((IDataSeries) dataSeries).getYMath().fromDouble(highValue);
			this.lowValue = (Comparable<?>) ((IDataSeries) dataSeries).getYMath().fromDouble(lowValue); 

			// The cast assumes the series' current render pass data is ErrorBarsRenderPassData.
			ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) this.renderableSeries.getCurrentRenderPassData();

			if(renderPassData.isVerticalChart()){
				xyCoordinate.set(renderPassData.yCoords.get(hitInfo.pointSeriesIndex), renderPassData.xCoords.get(hitInfo.pointSeriesIndex));
			} else {
				xyCoordinate.set(renderPassData.xCoords.get(hitInfo.pointSeriesIndex), renderPassData.yCoords.get(hitInfo.pointSeriesIndex));
			}
		}
	}

	public final CharSequence getFormattedHighValue(){
		return formatYCursorValue(highValue);
	}

	public final CharSequence getFormattedLowValue(){
		return formatYCursorValue(lowValue);
	}
}
