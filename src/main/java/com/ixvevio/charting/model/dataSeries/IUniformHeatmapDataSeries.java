package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

import java.util.List;

/**
 * A heatmap data series with uniformly stepped X and Y values and updatable Z values.
 */
public interface IUniformHeatmapDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IUniformHeatmapDataSeriesValues<TX, TY, TZ>
{
  /**
   * Sets the starting X value for the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param value - the starting X value.
   */
  void setStartX(TX value);

  /**
   * Sets the step size of the X values for the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param value - the step size of the X values.
   */
  void setStepX(TX value);

  /**
   * Sets the starting Y value for the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param value - the starting Y value.
   */
  void setStartY(TY value);

  /**
   * Sets the step size of the Y values for the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param value - the step size of the Y values.
   */
  void setStepY(TY value);

  /**
   * Updates the Z value at the specified X index and Y index.
   * @param xIndex - the X value index to be updated.
   * @param yIndex - the Y value index to be updated.
   * @param zValue - the new value to be set at the given X index and Y index.
   */
  void updateZAt(int xIndex, int yIndex, TZ zValue);

  /**
   * Updates the Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param zValues - the new Z values.
   */
  void updateZValues(IValues<TZ> zValues);

  /**
   * Updates the Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param values2d - the new Z values.
   */
  void updateZValues(List<TZ> values2d);

  /**
   * Updates the Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param valuesArray - the new Z values.
   */
  void updateZValues(TZ[] valuesArray);

  /**
   * Updates a range of Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param startXIndex - the X value index at which to start updating.
   * @param startYIndex - the Y value index at which to start updating.
   * @param zValues - the new Z values.
   */
  void updateRangeZAt(int startXIndex, int startYIndex, IValues<TZ> zValues);

  /**
   * Updates a range of Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param startXIndex - the X value index at which to start updating.
   * @param startYIndex - the Y value index at which to start updating.
   * @param values2d - the new Z values.
   */
  void updateRangeZAt(int startXIndex, int startYIndex, List<TZ> values2d);

  /**
   * Updates a range of Z values in the {@link com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeries}.
   * @param startXIndex - the X value index at which to start updating.
   * @param startYIndex - the Y value index at which to start updating.
   * @param valuesArray - the new Z values.
   */
  void updateRangeZAt(int startXIndex, int startYIndex, TZ[] valuesArray);
}
