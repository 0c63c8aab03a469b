/*
 * Ranges of longs; each long widens to a double on the way in, so values beyond 2^53 lose
 * precision.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class LongRange extends Range<Long> {
    public LongRange(long min, long max) {
        super(GenericMathFactory.create(Long.class), min, max);
    }
}
