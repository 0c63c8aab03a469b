/*
 * Holds tooltip data for one OHLC series at a hit index. After the base update runs, update reads
 * x, open, high, low and close from the data series at dataSeriesIndex. It then places
 * xyCoordinate at the close price's pixel position. clear resets the five values to null. The
 * formatted getters pass x through the x cursor formatter and the four prices through the y
 * formatter.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

public class OhlcSeriesInfo extends SeriesInfo<OhlcRenderableSeriesBase> {
	/**
	 * Values stay as raw Comparable objects and are formatted only when a getter asks.
	 */
	public Comparable<?> xValue;

	public Comparable<?> openValue;
	public Comparable<?> highValue;
	public Comparable<?> lowValue;
	public Comparable<?> closeValue;

	public OhlcSeriesInfo(OhlcRenderableSeriesBase renderableSeries) {
		super(renderableSeries);
	}

	@Override
	public void update(HitTestInfo hitTestInfo, boolean interpolate) {
		// Data values below are read at dataSeriesIndex, while the pixel position uses
		// hitTestInfo.pointSeriesIndex from the render pass.
		super.update(hitTestInfo, interpolate);

		IOhlcDataSeriesValues dataSeries = (IOhlcDataSeriesValues) renderableSeries.getDataSeries();
		// Without a data series, the five values and xyCoordinate keep their previous contents.
		if (dataSeries != null) {
			xValue = (Comparable<?>) dataSeries.getXValues().get(dataSeriesIndex);
			openValue = (Comparable<?>) dataSeries.getOpenValues().get(dataSeriesIndex);
			highValue = (Comparable<?>) dataSeries.getHighValues().get(dataSeriesIndex);
			lowValue = (Comparable<?>) dataSeries.getLowValues().get(dataSeriesIndex);
			closeValue = (Comparable<?>) dataSeries.getCloseValues().get(dataSeriesIndex);

			OhlcRenderPassData currentRenderPassData = (OhlcRenderPassData) renderableSeries.getCurrentRenderPassData();
			// On a vertical chart the close coordinate becomes the horizontal component and x the
			// vertical one.
			if (currentRenderPassData.isVerticalChart()) {
				xyCoordinate.set(currentRenderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex), currentRenderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
			} else {
				xyCoordinate.set(currentRenderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), currentRenderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex));
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		xValue = null;
		openValue = null;
		highValue = null;
		lowValue = null;
		closeValue = null;
	}

	public final CharSequence getFormattedXValue() {
		return formatXCursorValue(xValue);
	}

	public final CharSequence getFormattedOpenValue() {
		return formatYCursorValue(openValue);
	}

	public final CharSequence getFormattedHighValue() {
		return formatYCursorValue(highValue);
	}

	public final CharSequence getFormattedLowValue() {
		return formatYCursorValue(lowValue);
	}

	public final CharSequence getFormattedCloseValue() {
		return formatYCursorValue(closeValue);
	}
}
