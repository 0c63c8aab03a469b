/*
 * Extends the calculator contract with exponent conversions and a logarithmic base query.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

public interface ILogarithmicCoordinateCalculator extends ICoordinateCalculator {
    double toExponent(double verticalValue);

    double fromExponent(double exponent);

    double getLogarithmicBase();
}
