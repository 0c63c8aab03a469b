package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.HlRenderableSeriesBase;

/**
 * Provides a set of common data-points, related to the particular point or event, like mouse over point etc., with High and Low values support.
 * */
public class HlSeriesInfo<TRenderableSeries extends HlRenderableSeriesBase> extends SeriesInfo<TRenderableSeries> {

	/**
	 * Subclass update methods fill these values; they are null after clear.
	 */
	public Comparable<?> xValue;
	public Comparable<?> yValue;
	public Comparable<?> highValue;
	public Comparable<?> lowValue;

	public HlSeriesInfo(TRenderableSeries renderableSeries) {
		super(renderableSeries);
	}

	@Override
	public void clear() {
		// The base is cleared first, then the values are nulled, so formatters get null rather
		// than values left from the previous hit.
		super.clear();

		this.xValue = null;
		this.yValue = null;
		this.highValue = null;
		this.lowValue = null;
	}

	/**
	 * Gets X value corresponding to the cursor's X position
	 */
	public final CharSequence getFormattedXValue(){
		return formatXCursorValue(xValue);
	}

	/**
	 * Gets Y value corresponding to the cursor's X position
	 */
	public final CharSequence getFormattedYValue(){
		return formatYCursorValue(yValue);
	}

	/**
	 * Gets High value corresponding to the cursor's X position
	 */
	public final CharSequence getFormattedHighValue(){
		return formatYCursorValue(highValue);
	}

	/**
	 * Gets Low value corresponding to the cursor's X position
	 */
	public final CharSequence getFormattedLowValue(){
		return formatYCursorValue(lowValue);
	}
}
