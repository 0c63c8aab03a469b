package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

/**
 * A CoordinateCalculator is responsible for converting data-values to pixel coordinates, or vice versa.
 *
 * @see {@link ICoordinateCalculator} for details
 */
abstract class CoordinateCalculatorBase implements ICoordinateCalculator {
    static {
        // A load failure is only logged, so the class still initialises; any native method called
        // while the library is not loaded throws UnsatisfiedLinkError.
        try {
            NativeLibraryHelper.tryLoadChartingLibrary();
        } catch(UnsatisfiedLinkError e) {
            IxveVioDebugLogger.instance().writeLine("CoordinateCalculator", "Native library failed to load");
        }
    }

    protected final boolean horizontal;
    protected final boolean xAxis;
    protected final boolean flipped;
    protected final int coordinatesOffset;
    protected final int viewportDimension;
    protected final double minValue;
    protected final double maxValue;

    /**
     * Argument order here is horizontal then xAxis, while subclass constructors take them the
     * other way round, so each super call must swap them.
     */
    protected CoordinateCalculatorBase(int viewportDimension, double minValue, double maxValue, boolean horizontal, boolean xAxis, boolean flipped, int offset) {
        this.horizontal = horizontal;
        this.xAxis = xAxis;
        this.flipped = flipped;
        this.coordinatesOffset = offset;
        this.viewportDimension = viewportDimension;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Gets a value indicating whether coordinates for this calculator are horizontal or not
     */
    @Override
    public final boolean isHorizontalAxisCalculator() {
        return horizontal;
    }

    @Override
    public final boolean isXAxisCalculator() {
        return xAxis;
    }

    /**
     * Gets the offset of coordinates which define the start of the calculator
     *
     * @return a value which defines the coordinate which aligns with the start i.e. the first data value
     */
    @Override
    public final int getCoordinatesOffset() {
        return coordinatesOffset;
    }

    /**
     * Gets a value indicating whether axis coordinates are flipped
     *
     * @return a value indicating whether the coordinates are flipped
     */
    @Override
    public final boolean hasFlippedCoordinates() {
        return flipped;
    }

    /**
     * Gets the number of integer coordinates covered by this rendering context
     */
    @Override
    public final int getViewportDimension() {
        return viewportDimension;
    }

    /**
     * Gets the minimum data-value of the axis or viewport for which this {@link ICoordinateCalculator} is suitable.
     *
     * @return the minimum data-value on the axis or viewport for which this {@link ICoordinateCalculator} is suitable
     */
    @Override
    public final double getMinAsDouble() {
        return minValue;
    }

    /**
     * Gets the maximum data-value of the axis or viewport for which this {@link ICoordinateCalculator} is suitable.
     *
     * @return the maximum data-value on the axis or viewport for which this {@link ICoordinateCalculator} is suitable
     */
    @Override
    public final double getMaxAsDouble() {
        return maxValue;
    }

    @Override
    public void getCoordinates(double[] dataValues, float[] coordinatesDst, int length) {
        // Scalar path used when a subclass has no native override; converts only the first length
        // entries, so both arrays need at least length elements.
        for(int i = 0; i < length; i++) {
            coordinatesDst[i] = getCoordinate(dataValues[i]);
        }
    }

    @Override
    public void getDataValues(float[] coordinateValues, double[] dataDst, int length) {
        // Same length rule as getCoordinates.
        for(int i = 0; i < length; i++) {
            dataDst[i] = getDataValue(coordinateValues[i]);
        }
    }

    /**
     * Translates the specified range by the offset (in pixels)
     *
     * @param rangeToModify          The range to modify
     * @param offsetInPixelCoords The translation in pixel coordinates
     */
    @Override
    public void translateBy(IRange rangeToModify, float offsetInPixelCoords) {
        // The shift is the data difference between pixel 0 and the offset pixel, which is the same
        // from any start pixel for a linear mapping.
        double oldMinimum = getDataValue(0);
        double newMinimum = getDataValue(offsetInPixelCoords);
        double shiftInDataValue = newMinimum - oldMinimum;
        // X axes move the range opposite to the measured shift; e.g. 10 pixels at 0.5 units per
        // pixel on a flipped calculator measures +5, so an X range shifts by -5.
        if (xAxis) {
            shiftInDataValue = -shiftInDataValue;
        }

        // Both ends move by the same amount, so the range width is kept.
        rangeToModify.setMinMaxDouble(rangeToModify.getMinAsDouble() + shiftInDataValue, rangeToModify.getMaxAsDouble() + shiftInDataValue);
    }
}
