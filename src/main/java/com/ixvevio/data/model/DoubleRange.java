/*
 * Ranges of doubles over DOUBLE_MATH; both constructors pass the bounds straight to Range, with
 * NaN meaning unset.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class DoubleRange extends Range<Double> {
    /**
     * Creates an undefined range (NaN bounds).
     */
    public DoubleRange() {
        this(Double.NaN, Double.NaN);
    }

    public DoubleRange(double min, double max) {
        super(GenericMathFactory.DOUBLE_MATH, min, max);
    }
}
