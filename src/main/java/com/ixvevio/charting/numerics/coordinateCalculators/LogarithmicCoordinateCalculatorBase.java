/*
 * Supplies the base-specific exponent conversions on which both logarithmic calculators build
 * their mappings and panning. It reports itself as logarithmic and not categorical, and its
 * methods are final, so subclasses cannot change the conversions.
 */
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.core.utility.DoubleUtil;

abstract class LogarithmicCoordinateCalculatorBase extends CoordinateCalculatorBase implements ILogarithmicCoordinateCalculator {
    private final double logBase;

    LogarithmicCoordinateCalculatorBase(int viewportDimension, double minValue, double maxValue, boolean isHorizontal, boolean xAxis, boolean hasFlippedCoordinates, int offset, double logBase) {
        super(viewportDimension, minValue, maxValue, isHorizontal, xAxis, hasFlippedCoordinates, offset);
        this.logBase = logBase;
    }

    // exp = log(value, base)
    @Override
    public final double toExponent(double value) {
        return DoubleUtil.log(value, logBase);
    }

    // value = pow(base, exp)
    @Override
    public final double fromExponent(double exp) {
        // This inverts toExponent: with base 10, exponent 2 gives 100, which toExponent maps back
        // to 2.
        return Math.pow(logBase, exp);
    }

    @Override
    public final double getLogarithmicBase() {
        return logBase;
    }

    @Override
    public final boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public final boolean isLogarithmicAxisCalculator() {
        return true;
    }
}
