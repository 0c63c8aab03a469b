package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

public interface IXyzDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IXyzDataSeriesValues<TX, TY, TZ>, IXDataSeries<TX, TY>
{
  /**
   * Adds a set of X Y Z values into the data-series. <p/> The value will be added to the end of the list of existing values
   *
   * @param xValue - the X value to append
   * @param yValue - the Y value to append
   * @param zValue - the Z value to append
   */
  void append(TX xValue, TY yValue, TZ zValue);

  /**
   * Adds a set of X Y Z values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An {@link Iterable<TX>} of values to append for the X axis
   * @param y - An {@link Iterable<TY>} of values to append for the Y axis
   * @param z - An {@link Iterable<TZ>} of values to append for the Z axis
   */
  void append(Iterable<TX> x, Iterable<TY> y, Iterable<TZ> z);

  /**
   * Adds a set of X Y Z values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An array of values to append for the X axis
   * @param y - An array of values to append for the Y axis
   * @param z - An array of values to append for the Z axis
   */
  void append(TX[] x, TY[] y, TZ[] z);

  /**
   * Adds a set of X Y Z values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An {@link com.ixvevio.core.model.IValues} of values to append for the X axis
   * @param y - An {@link com.ixvevio.core.model.IValues} of values to append for the Y axis
   * @param z - An {@link com.ixvevio.core.model.IValues} of values to append for the Z axis
   */
  void append(IValues<TX> x, IValues<TY> y, IValues<TZ> z);

  /**
   * Inserts the x,y,z value at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param xValue The x value to insert
   * @param yValue The y value to insert
   * @param zValue The z value to insert
   */
  void insert(int index, TX xValue, TY yValue, TZ zValue);

  /**
   * Inserts the x,y,z values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link Iterable<TX>} of X values to insert. The range will copy from starting at the Index specified
   * @param y An {@link Iterable<TY>} of Y values to insert. The range will copy from starting at the Index specified
   * @param z An {@link Iterable<TZ>} of Z values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, Iterable<TX> x, Iterable<TY> y, Iterable<TZ> z);

  /**
   * Inserts the x,y,z values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An array of X values to insert. The range will copy from starting at the Index specified
   * @param y An array of Y values to insert. The range will copy from starting at the Index specified
   * @param z An array of Z values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, TX[] x, TY[] y, TZ[] z);

  /**
   * Inserts the x,y,z values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to insert. The range will copy from starting at the Index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to insert. The range will copy from starting at the Index specified
   * @param z An {@link com.ixvevio.core.model.IValues} of Z values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, IValues<TX> x, IValues<TY> y, IValues<TZ> z);

  /**
   * Updates the x,y,z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValue The x value to update
   * @param yValue The y value to update
   * @param zValue The z value to update
   */
  void updateXyzAt(int index, TX xValue, TY yValue, TZ zValue);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param index The index of the x value to update
   * @param xValue The x value to update
   */
  void updateXAt(int index, TX xValue);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param index The index of the y value to update
   * @param yValue The y value to update
   */
  void updateYAt(int index, TY yValue);

  /**
   * Updates the z value of the data-series at the specified index.
   *
   * @param index The index of the z value to update
   * @param zValue The z value to update
   */
  void updateZAt(int index, TZ zValue);

  /**
   * Updates the x,y,z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link Iterable<TX>} of X values to set. The range will copy from starting at the index specified
   * @param y An {@link Iterable<TY>} of Y values to set. The range will copy from starting at the index specified
   * @param z An {@link Iterable<TZ>} of Z values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyzAt(int index, Iterable<TX> x, Iterable<TY> y, Iterable<TZ> z);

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
   * Updates the z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param zValues An {@link Iterable<TZ>} of Z values to set. The range will copy from starting at the index
   * specified
   */
  void updateRangeZAt(int index, Iterable<TZ> zValues);

  /**
   * Updates the x,y,z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValue An array of X values to set. The range will copy from starting at the index specified
   * @param yValue An array of Y values to set. The range will copy from starting at the index specified
   * @param zValue An array of Z values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyzAt(int index, TX[] xValue, TY[] yValue, TZ[] zValue);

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
   * Updates the z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param zValues An array of Z values to set. The range will copy from starting at the index specified
   */
  void updateRangeZAt(int index, TZ[] zValues);

  /**
   * Updates the x,y,z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to set. The range will copy from starting at the
   * index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to set. The range will copy from starting at the
   * index specified
   * @param z An {@link com.ixvevio.core.model.IValues} of Z values to set. The range will copy from starting at the
   * index specified
   */
  void updateRangeXyzAt(int index, IValues<TX> x, IValues<TY> y, IValues<TZ> z);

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
   * Updates the z value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param zValues An {@link com.ixvevio.core.model.IValues} of Z values to set. The range will copy from starting at
   * the index specified
   */
  void updateRangeZAt(int index, IValues<TZ> zValues);
}
