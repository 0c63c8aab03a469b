/*
 * Range helper for date axes. It applies the 2D base logic to Date ranges and uses date math to
 * convert to and from doubles.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRangeCalculationHelper extends RangeCalculationHelper2DBase<Date> {

    public DateRangeCalculationHelper() {
        super(new DateRange(), new DateRange(), GenericMathFactory.DATE_MATH);
    }
}
