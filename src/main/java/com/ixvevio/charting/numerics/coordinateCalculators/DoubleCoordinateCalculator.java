/*
 * Maps data values linearly onto viewportDimension pixel positions, with maxValue at the offset
 * and minValue at offset + viewportDimension − 1, and maps pixels back to values. Single values
 * are converted in Java, while whole arrays are handed to native routines along with the same
 * precomputed fields.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

final class DoubleCoordinateCalculator extends CoordinateCalculatorBase {
    private final double dataScale;
    private final float coordinateScale;


    /**
     * The parameters arrive as (isXAxis, isHorizontal), but the base constructor takes
     * (horizontal, xAxis), so the super call swaps their order.
     */
    public DoubleCoordinateCalculator(int viewportDimension, double minValue, double maxValue, boolean isXAxis, boolean isHorizontal, boolean hasFlippedCoordinates, int offset) {
        super(viewportDimension, minValue, maxValue, isHorizontal, isXAxis, hasFlippedCoordinates, offset);
        double range = maxValue - minValue;
        final int lastIndex = viewportDimension - 1;
        // With viewport 101 and range 0..100, lastIndex is 100 and both scales are 1.
        this.coordinateScale = lastIndex / (float)range;
        this.dataScale = range / lastIndex;
    }

    private static native void nativeGetCoordinates(double[] dataValues, float[] coordinatesDst, int length, double maxValue, int coordinatesOffset, float coordinateScale);
    private static native void nativeGetDataValues(float[] coordinateValues, double[] dataDst, int length, double minValue, int coordinatesOffset, int viewportDimension, double dataScale);


    @Override
    public final float getCoordinate(double dataValue) {
        // With the numbers above, value 25 gives (100 − 25) × 1 + offset = 75 + offset.
        return (float) ((maxValue - dataValue) * coordinateScale + coordinatesOffset);
    }

    @Override
    public final double getDataValue(float coordinate) {
        // This inverts getCoordinate: coordinate 75 + offset gives 0 + (101 − 75 − 1) × 1 = 25.
        return minValue + (viewportDimension - (coordinate - coordinatesOffset) - 1f) * dataScale;
    }

    @Override
    public void getCoordinates(double[] dataValues, float[] coordinatesDst, int length) {
        nativeGetCoordinates(dataValues, coordinatesDst, length, maxValue, coordinatesOffset, coordinateScale);
    }

    @Override
    public void getDataValues(float[] coordinateValues, double[] dataDst, int length) {
        nativeGetDataValues(coordinateValues, dataDst, length, minValue, coordinatesOffset, viewportDimension, dataScale);
    }

    @Override
    public final boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public boolean isLogarithmicAxisCalculator() {
        return false;
    }
}
