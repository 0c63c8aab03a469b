package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

public interface IXyyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXyyDataSeriesValues<TX, TY>, IXDataSeries<TX, TY>
{
  /**
   * Adds a set of X Y Y1 values into the data-series. <p/> The values will be added to the end of the list of existing
   * values
   *
   * @param xValue - the X value to append
   * @param yValue - the Y value to append
   * @param y1Value - the Y1 value to append
   */
  void append(TX xValue, TY yValue, TY y1Value);

  /**
   * Adds a set of X Y Y1 values into the data-series. <p/> The values will be added to the end of the list of existing
   * values
   *
   * @param x - An {@link Iterable<TX>} of values to append for the X axis
   * @param y - An {@link Iterable<TY>} of values to append for the Y axis
   * @param y1 - An {@link Iterable<TY>} of values to append for the Y1 axis
   */
  void append(Iterable<TX> x, Iterable<TY> y, Iterable<TY> y1);

  /**
   * Adds a set of X Y Y1 values into the data-series. <p/> The values will be added to the end of the list of existing
   * values
   *
   * @param x - An array of values to append for the X axis
   * @param y - An array of values to append for the Y axis
   * @param y1 - An array of values to append for the Y1 axis
   */
  void append(TX[] x, TY[] y, TY[] y1);

  /**
   * Adds a set of X Y Y1 values into the data-series. <p/> The values will be added to the end of the list of existing
   * values
   *
   * @param x - An {@link com.ixvevio.core.model.IValues} of values to append for the X axis
   * @param y - An {@link com.ixvevio.core.model.IValues} of values to append for the Y axis
   * @param y1 - An {@link com.ixvevio.core.model.IValues} of values to append for the Y1 axis
   */
  void append(IValues<TX> x, IValues<TY> y, IValues<TY> y1);

  /**
   * Updates the x,y,y1 value of the data-series at the specified index.
   *
   * @param sourceIndex The index of the value to update
   * @param xValue The x value to update
   * @param yValue The y value to update
   * @param y1Value The y1 value to update
   */
  void updateXyy1At(int sourceIndex, TX xValue, TY yValue, TY y1Value);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param xIndex The index of the x value to update
   * @param xValue The x value to update
   */
  void updateXAt(int xIndex, TX xValue);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param yIndex The index of the y value to update
   * @param yValue The y value to update
   */
  void updateYAt(int yIndex, TY yValue);

  /**
   * Updates the y1 value of the data-series at the specified index.
   *
   * @param y1Index The index of the y1 value to update
   * @param y1Value The y1 value to update
   */
  void updateY1At(int y1Index, TY y1Value);

  /**
   * Updates the x,y,y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link Iterable<TX>} of X values to set. The range will copy from starting at the index specified
   * @param y An {@link Iterable<TY>} of Y values to set. The range will copy from starting at the index specified
   * @param y1 An {@link Iterable<TY>} of Y1 values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyy1At(int index, Iterable<TX> x, Iterable<TY> y, Iterable<TY> y1);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValues An {@link Iterable<TX>} of X values to set. The range will copy from starting at the index specified
   */
  void updateRangeXAt(int index, Iterable<TX> xValues);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param yValues An {@link Iterable<TY>} of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeYAt(int index, Iterable<TY> yValues);

  /**
   * Updates the y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param y1Values An {@link Iterable<TY>} of Y1 values to set. The range will copy from starting at the index
   * specified
   */
  void updateRangeY1At(int index, Iterable<TY> y1Values);

  /**
   * Updates the x,y,y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValue An array of X values to set. The range will copy from starting at the index specified
   * @param yValue An array of Y values to set. The range will copy from starting at the index specified
   * @param y1Value An array of Y1 values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyy1At(int index, TX[] xValue, TY[] yValue, TY[] y1Value);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValues An array of X values to set. The range will copy from starting at the index specified
   */
  void updateRangeXAt(int index, TX[] xValues);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param yValues An array of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeYAt(int index, TY[] yValues);

  /**
   * Updates the y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param y1Values An array of Y1 values to set. The range will copy from starting at the index specified
   */
  void updateRangeY1At(int index, TY[] y1Values);

  /**
   * Updates the x,y,y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to set. The range will copy from starting at the
   * index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to set. The range will copy from starting at the
   * index specified
   * @param y1 An {@link com.ixvevio.core.model.IValues} of Y1 values to set. The range will copy from starting at the
   * index specified
   */
  void updateRangeXyy1At(int index, IValues<TX> x, IValues<TY> y, IValues<TY> y1);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValues An {@link com.ixvevio.core.model.IValues} of X values to set. The range will copy from starting at
   * the index specified
   */
  void updateRangeXAt(int index, IValues<TX> xValues);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param yValues An {@link com.ixvevio.core.model.IValues} of Y values to set. The range will copy from starting at
   * the index specified
   */
  void updateRangeYAt(int index, IValues<TY> yValues);

  /**
   * Updates the y1 value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param y1Values An {@link com.ixvevio.core.model.IValues} of Y1 values to set. The range will copy from starting at
   * the index specified
   */
  void updateRangeY1At(int index, IValues<TY> y1Values);

  /**
   * Inserts the x,y,y1 value at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param xValue The x value to insert
   * @param yValue The y value to insert
   * @param y1Value The y1 value to insert
   */
  void insert(int index, TX xValue, TY yValue, TY y1Value);

  /**
   * Inserts the x,y,y1 values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link Iterable<TX>} of X values to insert. The range will copy from starting at the Index specified
   * @param y An {@link Iterable<TY>} of Y values to insert. The range will copy from starting at the Index specified
   * @param y1 An {@link Iterable<TY>} of Y1 values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, Iterable<TX> x, Iterable<TY> y, Iterable<TY> y1);

  /**
   * Inserts the x,y,y1 values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An array of X values to insert. The range will copy from starting at the Index specified
   * @param y An array of Y values to insert. The range will copy from starting at the Index specified
   * @param y1 An array of Y1 values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, TX[] x, TY[] y, TY[] y1);

  /**
   * Inserts the x,y,y1 values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to insert. The range will copy from starting at the
   * Index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to insert. The range will copy from starting at the
   * Index specified
   * @param y1 An {@link com.ixvevio.core.model.IValues} of Y1 values to insert. The range will copy from starting at the
   * Index specified
   */
  void insertRange(int index, IValues<TX> x, IValues<TY> y, IValues<TY> y1);
}
