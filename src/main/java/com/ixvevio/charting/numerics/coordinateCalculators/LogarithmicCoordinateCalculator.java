/*
 * Logarithmic data-to-pixel mapping in which logMax sits at the offset and logMin at offset +
 * viewportDimension − 1, with exponents interpolated linearly in between. Panning moves the range
 * by whole exponent steps.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.data.model.IRange;

final class LogarithmicCoordinateCalculator extends LogarithmicCoordinateCalculatorBase implements ILogarithmicCoordinateCalculator {
    private final float scale;
    private final double logStep;
    private final double logMin;
    private final double logMax;

    LogarithmicCoordinateCalculator(int viewportDimension, double minValue, double maxValue, double logBase, boolean isXAxis, boolean isHorizontal, boolean hasFlippedCoordinates, int offset) {
        super(viewportDimension, minValue, maxValue, isHorizontal, isXAxis, hasFlippedCoordinates, offset, logBase);
        this.logMin = toExponent(minValue);
        this.logMax = toExponent(maxValue);
        double logRange = logMax - logMin;
        final int lastIndex = viewportDimension - 1;
        scale = lastIndex / (float) logRange;
        logStep = logRange / lastIndex;
    }


    @Override
    public float getCoordinate(double dataValue) {
        // With base 10, range 1..1000 and viewport 301, value 10 gives (3 − 1) × 100 + offset =
        // 200 + offset.
        return (float) ((logMax - toExponent(dataValue)) * scale + coordinatesOffset);
    }

    @Override
    public double getDataValue(float coordinate) {
        // This inverts getCoordinate: 200 + offset gives 10^(0 + (301 − 200 − 1) × 0.01) = 10.
        return fromExponent(logMin + (viewportDimension - (coordinate - coordinatesOffset) - 1) * logStep);
    }


    @Override
    public final void translateBy(IRange range, float offsetInPixelCoords) {
        double expMinimum = toExponent(range.getMinAsDouble());
        double expMaximum = toExponent(range.getMaxAsDouble());
        // The sign is the opposite of the flipped calculator's because the pixel direction is
        // reversed here.
        double expOffset = offsetInPixelCoords * (xAxis ? logStep : -logStep);
        range.setMinMaxDouble(fromExponent(expMinimum + expOffset), fromExponent(expMaximum + expOffset));
    }
}
