/*
 * Linear data-to-pixel mapping in the opposite direction to the unflipped calculator: minValue
 * lands on the offset and maxValue on offset + lastIndex, so coordinates grow with the value.
 * Single conversions run in Java, and array conversions go to native routines together with the
 * precomputed scales and lastIndex.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * A CoordinateCalculator is responsible for converting data-values to pixel coordinates, or vice versa.
 *
 * @see {@link ICoordinateCalculator} for details
 */
class FlippedDoubleCoordinateCalculator extends CoordinateCalculatorBase {
    private final double dataScale;
    private final float coordinateScale;
    /**
     * Kept as a field because both getCoordinate and the native coordinate routine need it.
     */
    private final int lastIndex;

    public FlippedDoubleCoordinateCalculator(int viewportDimension, double minValue, double maxValue, boolean isXAxis, boolean isHorizontal, boolean hasFlippedCoordinates, int offset) {
        super(viewportDimension, minValue, maxValue, isHorizontal, isXAxis, hasFlippedCoordinates, offset);
        double range = maxValue - minValue;
        this.lastIndex = viewportDimension - 1;
        this.coordinateScale = lastIndex / (float) range;
        this.dataScale = range / lastIndex;
    }

    private static native void nativeGetCoordinates(double[] dataValues, float[] coordinatesDst, int length, double maxValue, int coordinatesOffset, int lastIndex, float coordinateScale);
    private static native void nativeGetDataValues(float[] coordinateValues, double[] dataDst, int length, double minValue, int coordinatesOffset, double dataScale);

    @Override
    public final float getCoordinate(double dataValue) {
        // The difference is cast to float before scaling, so the whole expression uses float
        // arithmetic. With viewport 101 and range 0..100, value 25 gives 100 − 75 × 1 + offset =
        // 25 + offset.
        return lastIndex - (float) (maxValue - dataValue) * coordinateScale + coordinatesOffset;
    }

    @Override
    public final double getDataValue(float coordinate) {
        // Coordinates are already measured up from the minimum, so no viewport term is needed: 25
        // + offset gives back 25.
        return minValue + (coordinate - coordinatesOffset) * dataScale;
    }

    @Override
    public void getCoordinates(double[] dataValues, float[] coordinatesDst, int length) {
        nativeGetCoordinates(dataValues, coordinatesDst, length, maxValue, coordinatesOffset, lastIndex, coordinateScale);
    }

    @Override
    public void getDataValues(float[] coordinateValues, double[] dataDst, int length) {
        nativeGetDataValues(coordinateValues, dataDst, length, minValue, coordinatesOffset, dataScale);
    }

    @Override
    public boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public boolean isLogarithmicAxisCalculator() {
        return false;
    }
}
