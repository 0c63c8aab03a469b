/*
 * Maps values onto pixels linearly in exponent space, with logMin at the offset and logMax at
 * offset + lastIndex. Panning shifts both ends of the range by the same exponent, so their ratio
 * is kept.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.data.model.IRange;

class FlippedLogarithmicCoordinateCalculator extends LogarithmicCoordinateCalculatorBase implements ILogarithmicCoordinateCalculator {
    private final double logMin;
    private final double logMax;
    private final double logStep;
    private final float scale;
    private final int lastIndex;

    FlippedLogarithmicCoordinateCalculator(int viewportDimension, double minValue, double maxValue, double logBase, boolean isXAxis, boolean isHorizontal, boolean hasFlippedCoordinates, int offset) {
        super(viewportDimension, minValue, maxValue, isHorizontal, isXAxis, hasFlippedCoordinates, offset, logBase);
        this.logMin = toExponent(minValue);
        this.logMax = toExponent(maxValue);
        double logRange = logMax - logMin;
        this.lastIndex = viewportDimension - 1;
        scale = lastIndex / (float) logRange;
        logStep = logRange / lastIndex;
    }

    @Override
    public final float getCoordinate(double dataValue) {
        // With base 10, range 1..1000 and viewport 301, scale is 100, so value 10 gives 300 − 2 ×
        // 100 + offset = 100 + offset.
        return lastIndex - (float)(logMax - toExponent(dataValue)) * scale + coordinatesOffset;
    }

    @Override
    public final double getDataValue(float coordinate) {
        return fromExponent(logMin + (coordinate - coordinatesOffset) * logStep);
    }

    @Override
    public final void translateBy(IRange range, float offsetInPixelCoords) {
        double expMinimum = toExponent(range.getMinAsDouble());
        double expMaximum = toExponent(range.getMaxAsDouble());
        // Each pixel moves logStep in exponent space, and the direction is reversed on an X axis.
        // With the numbers above, 100 pixels on a Y axis add 1, turning 1..1000 into 10..10000.
        double expOffset = offsetInPixelCoords * (xAxis ? -logStep : logStep);
        range.setMinMaxDouble(fromExponent(expMinimum + expOffset), fromExponent(expMaximum + expOffset));
    }
}
