package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.IValues;

/**
 * An X/Y series whose two columns are paired by one zero-based index: the X value at index i and
 * the Y value at index i form point i. Every mutator takes X and Y together or touches one column
 * alone. Each comes in four input forms (a single value, an Iterable, an array, or IValues) that
 * differ only in the container they read from. The update methods overwrite points that already
 * exist, starting at the given index, so the point count stays the same. insert and insertRange
 * place new points at the index and move the points already there, and every later point, to
 * higher indices. append always adds after the last point. The X and Y ranges passed to one call
 * are expected to have the same length, so index i in X still pairs with index i in Y afterwards.
 * The X-only and Y-only range updates each write one column and leave the other as it was. Only
 * changes to X can affect whether the X column stays in ascending order; changes to Y alone
 * cannot.
 */
public interface IXyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXyDataSeriesValues<TX, TY>, IXDataSeries<TX, TY>
{
  /**
   * Adds a set of X and Y values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - the X value to append
   * @param y - the Y value to append
   */
  void append(TX x, TY y);
  /**
   * Adds a set of X and Y values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An {@link Iterable<TX>} of values to append for the X axis
   * @param y - An {@link Iterable<TY>} of values to append for the Y axis
   */
  void append(Iterable<TX> x, Iterable<TY> y);
  /**
   * Adds a set of X and Y values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An array of values to append for the X axis
   * @param y - An array of values to append for the Y axis
   */
  void append(TX[] x, TY[] y);
  /**
   * Adds a set of X and Y values into the data-series. <p/> The values will be added to the end of the list of existing values
   *
   * @param x - An {@link com.ixvevio.core.model.IValues} of values to append for the X axis
   * @param y - An {@link com.ixvevio.core.model.IValues} of values to append for the Y axis
   */
  void append(IValues<TX> x, IValues<TY> y);

  /**
   * Updates the x,y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x The x value to update
   * @param y The y value to update
   */
  void updateXyAt(int index, TX x, TY y);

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
   * Updates the x,y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link Iterable<TX>} of X values to set. The range will copy from starting at the index specified
   * @param y An {@link Iterable<TY>} of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyAt(int index, Iterable<TX> x, Iterable<TY> y);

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
   * Updates the x,y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An array of X values to set. The range will copy from starting at the index specified
   * @param y An array of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyAt(int index, TX[] x, TY[] y);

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
   * Updates the x,y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to set. The range will copy from starting at the index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeXyAt(int index, IValues<TX> x, IValues<TY> y);

  /**
   * Updates the x value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param xValues An {@link com.ixvevio.core.model.IValues} of X values to set. The range will copy from starting at the index specified
   */
  void updateRangeXAt(int index, IValues<TX> xValues);

  /**
   * Updates the y value of the data-series at the specified index.
   *
   * @param index The index of the value to update
   * @param yValues An {@link com.ixvevio.core.model.IValues} of Y values to set. The range will copy from starting at the index specified
   */
  void updateRangeYAt(int index, IValues<TY> yValues);

  /**
   * Inserts the x,y value at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x The x value to insert
   * @param y The y value to insert
   */
  void insert(int index, TX x, TY y);

  /**
   * Inserts the x,y values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link Iterable<TX>} of X values to insert. The range will copy from starting at the Index specified
   * @param y An {@link Iterable<TY>} of Y values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, Iterable<TX> x, Iterable<TY> y);

  /**
   * Inserts the x,y values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An array of X values to insert. The range will copy from starting at the Index specified
   * @param y An array of Y values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, TX[] x, TY[] y);

  /**
   * Inserts the x,y values at the specified index in the collection.
   *
   * @param index The zero-based index at which item should be inserted.
   * @param x An {@link com.ixvevio.core.model.IValues} of X values to insert. The range will copy from starting at the Index specified
   * @param y An {@link com.ixvevio.core.model.IValues} of Y values to insert. The range will copy from starting at the Index specified
   */
  void insertRange(int index, IValues<TX> x, IValues<TY> y);
}
