/*
 * Ordinal-sensitive like the axis enums: reordering these four constants changes how the
 * formatters write every numeric label.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * How numeric labels are written. The label formatters switch on ordinal(): 1 normalized
 * scientific, 2 plain exponent, 3 powers of the logarithmic base; 0 plain decimal.
 */
public enum ScientificNotation {
    None,
    Normalized,
    E,
    LogarithmicBase
}
