/*
 * Shifts and zooms ranges on a logarithmic axis in exponent space. Values are converted with the
 * calculator's toExponent, adjusted linearly, and converted back with fromExponent, so equal steps
 * mean equal ratios.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.data.model.IRange;

class LogarithmicAxisRangeCalculator extends CoordinateCalculatorInteractivityHelper<ILogarithmicCoordinateCalculator>
{
    public LogarithmicAxisRangeCalculator(ILogarithmicCoordinateCalculator coordinateCalculator)
    {
        super(coordinateCalculator);
    }

    @Override
    protected <T extends Comparable<T>> void shiftRangeInside(IRange<T> range, IRange<T> availableRange, boolean shiftByMax)
    {
        final double coordLhs = coordinateCalculator.toExponent(range.getMinAsDouble());
        final double coordRhs = coordinateCalculator.toExponent(range.getMaxAsDouble());

        double shift;
        // The shift moves the range so its max (or min) lands on the available range's max (or
        // min), keeping the exponent span; e.g. in base 10 a range of 10..1000 with an available
        // max of 100 gives shift 1 and becomes 1..100.
        if (shiftByMax)
            shift = coordRhs - coordinateCalculator.toExponent(availableRange.getMaxAsDouble());
        else
            shift = coordLhs - coordinateCalculator.toExponent(availableRange.getMinAsDouble());

        range.setMinMaxDouble(
                coordinateCalculator.fromExponent(coordLhs - shift),
                coordinateCalculator.fromExponent(coordRhs - shift));
    }

    @Override
    public void zoomBy(IRange range, double minDeltaValue, double maxDeltaValue)
    {
        // The range temporarily holds exponents, so growBy below works in exponent units before
        // the values are converted back.
        range.setMinMaxDouble(
                coordinateCalculator.toExponent(range.getMinAsDouble()),
                coordinateCalculator.toExponent(range.getMaxAsDouble()));

        range.growBy(minDeltaValue, maxDeltaValue);

        range.setMinMaxDouble(
                coordinateCalculator.fromExponent(range.getMinAsDouble()),
                coordinateCalculator.fromExponent(range.getMaxAsDouble()));
    }
}
