/*
 * Numeric axis adding a getter and setter for the logarithm base, for example 10.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Numeric axis with a logarithmic scale of the given base.
 */
public interface ILogarithmicNumericAxis extends INumericAxis {
    double getLogarithmicBase();

    void setLogarithmicBase(double value);
}
