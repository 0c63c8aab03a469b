/*
 * Ranges of dates, stored in Range as the epoch milliseconds from Date.getTime.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRange extends Range<Date> {
    /**
     * Creates an undefined range.
     */
    public DateRange() {
        super(GenericMathFactory.DATE_MATH, Double.NaN, Double.NaN);
    }

    public DateRange(Date min, Date max) {
        // Neither date may be null, as getTime is called on both.
        super(GenericMathFactory.DATE_MATH, min.getTime(), max.getTime());
    }
}
