/*
 * Groups stacked column series into one vertical stack and passes column geometry on to each
 * member. internalUpdate measures point spacing from the first visible member's X coordinates and
 * scales it by the data point width fraction. It then pushes the resulting pixel width to every
 * member through updateColumnPixelWidth. Column centre shifts and X position updates are forwarded
 * the same way, one member at a time, in collection order.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.IAssetManager2D;

public class VerticallyStackedColumnsCollection extends VerticallyStackedSeriesCollection<StackedColumnRenderableSeries>
	implements IStackedColumnRenderableSeries {

	protected final SmartPropertyDouble dataPointWidthProperty;

	public VerticallyStackedColumnsCollection() {
		// Defaults to 0.8, the fraction of the per-point spacing that a column fills. Changes go
		// through invalidateElementCallback.
		dataPointWidthProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.8d);
	}

	public final double getDataPointWidth() {
		return dataPointWidthProperty.getValue();
	}

	public final void setDataPointWidth(double dataPointWidth) {
		dataPointWidthProperty.setStrongValue(dataPointWidth);
	}

	@Override
	public ISeriesRenderPassData getFirstRenderPassData() {
		// Null when the collection is empty; otherwise the first member stands for the whole
		// stack.
		return size() > 0 ? get(0).getCurrentRenderPassData() : null;
	}

	@Override
	public IDataSeries getFirstDataSeries() {
		return size() > 0 ? get(0).getDataSeries() : null;
	}
	
	@Override
	public void updateColumnPixelWidth(float columnPixelWidth) {
		for (int i = 0, size = size(); i < size; i++) {
			get(i).updateColumnPixelWidth(columnPixelWidth);
		}
	}

	@Override
	public void shiftColumnCenters(int[] columnsCountAtX, int[] pointsSequenceNumbers, float columnWidth, float columnSpacing) {
		for (int i = 0, size = size(); i < size; i++) {
			get(i).shiftColumnCenters(columnsCountAtX, pointsSequenceNumbers, columnWidth, columnSpacing);
		}
	}

	@Override
	protected final void updateXValuesPositions(int[] xPointHasYValues) {
		for (int i = 0, size = size(); i < size; i++) {
			// Every member must carry StackedColumnRenderPassData, or this cast throws
			// ClassCastException.
			final StackedColumnRenderPassData data = (StackedColumnRenderPassData) get(i).getCurrentRenderPassData();
			data.updateXValuesPositions(xPointHasYValues);
		}
	}
	
	@Override
	protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
		// Only the first visible series' X coordinates are measured (a hidden one has none), and
		// the result is applied to all columns. A 50 px spacing with the 0.8 default gives 40 px
		// columns.
		StackedColumnRenderPassData stackedColumnRenderPassData = null;
		for (int i = 0, size = size(); i < size && stackedColumnRenderPassData == null; i++) {
			if (get(i).getIsVisible())
				stackedColumnRenderPassData = (StackedColumnRenderPassData) get(i).getCurrentRenderPassData();
		}
		
		// With no visible member nothing is measured, and the columns keep the widths they already
		// had.
		if (stackedColumnRenderPassData != null) {
			final double dataPointWidth = DrawingHelper.getDataPointWidth(stackedColumnRenderPassData.xCoords, getXAxis().getAxisViewportDimension()) * getDataPointWidth();
			updateColumnPixelWidth((float) dataPointWidth);
		}
	}
}
