package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;

/**
 * Formats the values of a logarithmic axis, also as powers of its base.
 */
public class LogarithmicNumericLabelProvider extends FormatterLabelProviderBase<ILogarithmicNumericAxis> {
    public LogarithmicNumericLabelProvider() {
        super(ILogarithmicNumericAxis.class, new LogarithmicNumericLabelFormatter());
    }
}
