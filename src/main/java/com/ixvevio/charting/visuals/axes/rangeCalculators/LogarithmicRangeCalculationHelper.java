/*
 * Numeric range helper that applies the growBy padding in log space of the axis's logarithmic
 * base, so the margins are equal in exponents rather than in raw values. The axis is captured as a
 * logarithmic axis on attach and cleared on detach, so growBy relies on the helper being attached.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public class LogarithmicRangeCalculationHelper extends NumericRangeCalculationHelper {

    private ILogarithmicNumericAxis logarithmicAxis;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // Keeps a typed reference next to the base class's generic axis field, checked by Guard.
        logarithmicAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public void detach() {
        super.detach();
        logarithmicAxis = null;
    }

    @Override
    protected void growBy(IRange<Double> range, IRange<Double> growBy) {
        final double logarithmicBase = logarithmicAxis.getLogarithmicBase();

        final double min = range.getMin();
        final double max = range.getMax();

        final double minLog = DoubleUtil.log(min, logarithmicBase);
        final double maxLog = DoubleUtil.log(max, logarithmicBase);

        final double span = maxLog - minLog;

        // Example: base 10 and range 10..1000 give logs 1 and 3, a span of 2. With growBy 0.1/0.1
        // the exponents become 0.8 and 3.2, so the range is about 6.31..1584.9.
        final double minExp = minLog - span * growBy.getMin();
        final double maxExp = maxLog + span * growBy.getMax();

        range.setMinMaxDouble(Math.pow(logarithmicBase, minExp), Math.pow(logarithmicBase, maxExp));
    }
}
