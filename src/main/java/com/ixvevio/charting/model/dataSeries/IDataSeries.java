package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.math.IMath;

/**
 * A DataSeries provides a data abstraction for series holding X and Y values.
 * <p/>
 * A DataSeries provides access to the XRange and YRange as {@link IRange} objects.
 *
 * @see IRange
 */
public interface IDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
        extends IDataSeriesCore, IDataDistributionProvider {
    /**
     * Gets the Y range of the DataSeries
     *
     * @return the YRange
     */
    IRange<TY> getYRange();

    /**
     * Gets the X range of the DataSeries
     *
     * @return the XRange
     */
    IRange<TX> getXRange();

    /**
     * Returns the Y-Range of data in the DataSeries within the visible indices of the XRange for the specified {@link ICoordinateCalculator}
     *
     * @param coordinateCalculator the coordinate calculator for calculating between index and pixel coordinates
     * @return The Y-Range within the visible range
     */
    IRange<TY> getWindowedYRange(ICoordinateCalculator coordinateCalculator, boolean isUnstableRange);

    /**
     * Returns the Y-Range of data in the DataSeries within the specified {@link IndexRange} input parameter
     *
     * @param indices              input IndexRange that should be readonly
     * @return The Y-Range within input IndexRange
     */
    IRange<TY> getWindowedYRange(IndexRange indices, boolean isUnstableRangeHasNextYRangeAsStableValue);

    /**
     * Gets the {@link DataSeriesType} for this {@link IDataSeries}, defining the type of data series
     *
     * @return the data series type
     */
    DataSeriesType getDataSeriesType();

    /**
     * Gets the minimum X value in this DataSeries, which is equal to the XRange min
     *
     * @return the X data min
     */
    TX getXMin();

    /**
     * Gets the maximum X value in this DataSeries, which is equal to the XRange max
     *
     * @return the X data max
     */
    TX getXMax();

    /**
     * Gets the minimum Y value in this DataSeries, which is equal to the YRange min
     *
     * @return the Y data min
     */
    TY getYMin();

    /**
     * Gets the maximum Y value in this DataSeries, which is equal to the YRange max
     *
     * @return the Y data max
     */
    TY getYMax();

    /**
     * Gets whether data series is FIFO data series
     */
    boolean isFifo();

    /**
     * Gets the FIFO capacity.
     *
     * @return the FIFO capacity
     */
    Integer getFifoCapacity();

    /**
     * Sets the FIFO capacity.
     *
     * @param fifoCapacity the fifo capacity to set
     */
    void setFifoCapacity(Integer fifoCapacity);

    /**
     * Gets whether data passed to append/insert/update series functions is allowed to be unsorted.
     */
    boolean getAcceptsUnsortedData();

    /**
     * Sets whether data passed to append/insert/update series functions is allowed to be unsorted.
     */
    void setAcceptsUnsortedData(boolean value);

    /**
     * Class of the X values, fixed when the series is created.
     */
    Class<TX> getXType();

    /**
     * Class of the Y values, fixed when the series is created.
     */
    Class<TY> getYType();

    /**
     * Arithmetic helper matching the X type.
     */
    IMath<TX> getXMath();

    /**
     * Arithmetic helper matching the Y type.
     */
    IMath<TY> getYMath();

    /**
     * Fills result with the data indices that fall inside the X range of the given coordinate
     * calculator.
     */
    void getIndicesXRange(IndexRange result, ICoordinateCalculator calc);

    /**
     * Fills result with the indices for the Y range of the given coordinate calculator.
     */
    void getIndicesYRange(IndexRange result, ICoordinateCalculator calc);

    /**
     * The lock that range reads and column writes use. Code reading columns directly should hold
     * its read lock.
     */
    IReadWriteLock getLock();
}
