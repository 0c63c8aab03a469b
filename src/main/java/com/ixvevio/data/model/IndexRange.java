/*
 * Inclusive ranges of list indices over Integer math.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

/**
 * An inclusive range of list indices.
 */
public class IndexRange extends Range<Integer> {
    /**
     * Creates the empty range 0..-1.
     */
    public IndexRange() {
        this(0, -1);
    }

    public IndexRange(int min, int max) {
        super(GenericMathFactory.create(Integer.class), min, max);
    }

    /**
     * Indices must also be non-negative, so -1..-1 (no index) is undefined.
     */
    @Override
    public boolean getIsDefined() {
        // Example: 2..5 is defined; 0..-1 fails the base check because min exceeds max; a NaN min
        // fails the first test, since NaN >= 0 is false.
        return getMinAsDouble() >= 0 && super.getIsDefined();
    }
}
