/*
 * Stores a fixed heatmap grid of Z values in one flat row-major buffer of xSize*ySize cells, while
 * X and Y coordinates are computed from a start and a step instead of being stored. Start/step
 * setters and every Z writer call onDataSeriesChanged, and the Z writers do their work under the
 * inherited write lock. getZIndex, getXIndex and getYIndex convert between a grid cell and its
 * flat buffer position, which all cell reads and writes rely on. The index-range methods turn a
 * visible axis range into clamped cell indices. FIFO capacity and clear are rejected with
 * UnsupportedOperationException.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.List;

public class UniformHeatmapDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends DataSeries<TX, TY> implements IUniformHeatmapDataSeries<TX, TY, TZ> {

    protected final Class<TZ> zType;
    protected final IMath<TZ> zMath;
    protected final int xSize;
    protected final int ySize;
    protected final int count;
    /**
     * Row-major cell store: cell (x, y) lives at y*xSize + x, so a full row of xSize values is
     * contiguous.
     */
    private final ISciList<TZ> zValues;

    private TX startX, stepX;
    private TY startY, stepY;

    public UniformHeatmapDataSeries(Class<TX> xType, Class<TY> yType, Class<TZ> zType, int xSize, int ySize) {
        super(xType, yType);

        // start at zero with a step of one
        this.startX = xMath.getZeroValue();
        this.stepX = xMath.inc(startX);
        this.startY = yMath.getZeroValue();
        this.stepY = yMath.inc(startY);

        this.zType = zType;
        this.zMath = GenericMathFactory.create(zType);
        this.xSize = xSize;
        this.ySize = ySize;
        this.count = xSize * ySize;
        zValues = FifoBufferFactory.create(zType, this.count);
        // The buffer is sized to count up front so that every flat index from 0 to count-1 can be
        // written before any Z value has been supplied.
        zValues.setSize(this.count);
    }


    // region Overriden Get Properties / Methods

    @Override
    public final boolean isDataSortedAscending() {
        // X values are generated as startX + stepX*index, and setStepX rejects steps that are not
        // greater than zero, so the values grow with the index.
        return true;
    }

    @Override
    public final boolean isDataEvenlySpaced() {
        return true;
    }

    @Override
    public final int getXSize() {
        return xSize;
    }

    @Override
    public final int getYSize() {
        return ySize;
    }

    @Override
    public final DataSeriesType getDataSeriesType() {
        return DataSeriesType.Heatmap;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final boolean isFifo() {
        return false;
    }

    @Override
    public final Integer getFifoCapacity() {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    @Override
    public final void setFifoCapacity(Integer fifoCapacity) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    @Override
    public final ISciList<TZ> getZValues() {
        return zValues;
    }

    @Override
    public final void setStartX(TX startX) {
        // Returning early when the value is unchanged avoids a redundant change notification.
        if (xMath.compare(this.startX, startX) == 0) return;
        this.startX = startX;
        onDataSeriesChanged(1);
    }

    @Override
    public final TX getStartX() {
        return startX;
    }

    @Override
    public final void setStepX(TX stepX) {
        if (xMath.compare(this.stepX, stepX) == 0) return;
        // The check runs after the equality test, so a zero or negative step throws unless it
        // equals the current step.
        Guard.isTrue(xMath.compare(stepX, xMath.getZeroValue()) > 0, "StepX should be greater than 0");
        this.stepX = stepX;
        onDataSeriesChanged(1);
    }

    @Override
    public final TX getStepX() {
        return stepX;
    }

    @Override
    public final void setStartY(TY startY) {
        if (yMath.compare(this.startY, startY) == 0) return;
        this.startY = startY;
        onDataSeriesChanged(1);
    }

    @Override
    public final TY getStartY() {
        return startY;
    }

    @Override
    public final void setStepY(TY stepY) {
        if (yMath.compare(this.stepY, stepY) == 0) return;
        Guard.isTrue(yMath.compare(stepY, yMath.getZeroValue()) > 0, "StepY should be greater than 0");
        this.stepY = stepY;
        onDataSeriesChanged(1);
    }

    @Override
    public TY getStepY() {
        return stepY;
    }

    @Override
    protected void updateXRange(IRange<TX> xRange) {
        // The maximum is taken one step past the last cell so the range covers the full width of
        // that cell: start 10, step 2, xSize 5 gives 10..20, though the last cell starts at 18.
        xRange.setMinMax(startX, getXValueAt(xSize));
    }

    @Override
    protected void updateYRange(IRange<TY> yRange) {
        yRange.setMinMax(startY, getYValueAt(ySize));
    }

    // endregion

    // region Overriden Windowed data Methods

    @Override
    public IRange<TY> getWindowedYRange(IndexRange xIndexRange, boolean getPositiveRange) {
        // Every column spans all rows, so the index window is ignored and a new range copying the
        // full Y range is returned.
        IRange<TY> yRange = getYRange();
        return RangeFactory.newRange(yType, yRange.getMin(), yRange.getMax());
    }

    @Override
    public IRange<TY> getWindowedYRange(ICoordinateCalculator xCoordCalc, boolean getPositiveRange) {
        IRange<TY> yRange = getYRange();
        return RangeFactory.newRange(yType, yRange.getMin(), yRange.getMax());
    }

    @Override
    public void getIndicesXRange(IndexRange xIndicesRange, ICoordinateCalculator xCoordinateCalculator) {
        double startXdouble = xMath.toDouble(startX);
        double stepXdouble = xMath.toDouble(this.stepX);
        double min = xCoordinateCalculator.getMinAsDouble();
        double max = xCoordinateCalculator.getMaxAsDouble();
        // The visible bounds are converted to cell units and rounded outward: start 0, step 2,
        // visible 3..9, xSize 4 gives floor(1.5)=1 and ceil(4.5)=5, which are clamped to 1..3.
        int minInt = (int) Math.floor((min - startXdouble) / stepXdouble);
        int maxInt = (int) Math.ceil((max - startXdouble) / stepXdouble);
        int xMin = Math.max(0, minInt);
        int xMax = Math.min(xSize - 1, maxInt);
        xIndicesRange.setMinMax(xMin, xMax);
    }

    @Override
    public void getIndicesYRange(IndexRange yIndicesRange, ICoordinateCalculator yCoordinateCalculator) {
        double startYdouble = yMath.toDouble(startY);
        double stepYdouble = yMath.toDouble(stepY);
        double min = yCoordinateCalculator.getMinAsDouble();
        double max = yCoordinateCalculator.getMaxAsDouble();
        // Same outward rounding and clamping as the X version, measured in Y steps and limited to
        // ySize-1.
        int minInt = (int) Math.floor((min - startYdouble) / stepYdouble);
        int maxInt = (int) Math.ceil((max - startYdouble) / stepYdouble);
        int yMin = Math.max(0, minInt);
        int yMax = Math.min(ySize - 1, maxInt);
        yIndicesRange.setMinMax(yMin, yMax);
    }

    // endregion

    @Override
    public void clear(boolean retainCapacity) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    // region Methods

    @Override
    public void updateZAt(int xIndex, int yIndex, TZ value) {
        // The index lookup, the write and the notification all happen while the write lock is
        // held, and the finally block releases it even if set throws.
        lock.writeLock();
        try {
            int index = getZIndex(xIndex, yIndex);
            zValues.set(index, value);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateZValues(IValues<TZ> values) {
        lock.writeLock();
        try {
            // Values are written in row-major order starting at cell (0,0).
            zValues.setRange(0, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateZValues(List<TZ> values) {
        lock.writeLock();
        try {
            zValues.setRange(0, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateZValues(TZ[] values) {
        lock.writeLock();
        try {
            zValues.setRange(0, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeZAt(int xIndex, int yIndex, IValues<TZ> values) {
        lock.writeLock();
        try {
            // The run starts at the flat index of (xIndex, yIndex) and continues in row-major
            // order, so it wraps into the next row: with xSize 4, starting at (2,1) gives index 6,
            // and 3 values fill (2,1), (3,1) and (0,2).
            int index = getZIndex(xIndex, yIndex);
            zValues.setRange(index, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeZAt(int xIndex, int yIndex, List<TZ> values) {
        lock.writeLock();
        try {
            int index = getZIndex(xIndex, yIndex);
            zValues.setRange(index, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void updateRangeZAt(int xIndex, int yIndex, TZ[] values) {
        lock.writeLock();
        try {
            int index = getZIndex(xIndex, yIndex);
            zValues.setRange(index, values);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public TX getXValueAt(int xIndex) {
        // Coordinate = start + step*index, e.g. start 10, step 2, index 3 gives 16.
        TX value = xMath.mult(stepX, xIndex);
        return xMath.add(startX, value);
    }

    @Override
    public TY getYValueAt(int yIndex) {
        TY value = yMath.mult(stepY, yIndex);
        return yMath.add(startY, value);
    }

    @Override
    public TZ getZValueAt(int xIndex, int yIndex) {
        int index = getZIndex(xIndex, yIndex);
        return zValues.get(index);
    }

    @Override
    public final int getXIndex(int zIndex) {
        // getXIndex and getYIndex invert getZIndex: zIndex 7 with xSize 4 gives x 7%4=3 and y
        // 7/4=1.
        return zIndex % xSize;
    }

    @Override
    public final int getYIndex(int zIndex) {
        return zIndex / xSize;
    }

    @Override
    public final int getZIndex(int xIndex, int yIndex) {
        // Row-major flattening: (3,1) with xSize 4 gives 1*4+3=7.
        return yIndex * xSize + xIndex;
    }

    // endregion
}
