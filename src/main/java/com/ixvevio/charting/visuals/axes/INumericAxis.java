/*
 * Getter and setter on the axis core; the value selects the label format the formatters use.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * Numeric axis contract adding the scientific notation its labels are written in.
 */
public interface INumericAxis extends IAxisCore {
    void setScientificNotation(ScientificNotation value);

    ScientificNotation getScientificNotation();
}
