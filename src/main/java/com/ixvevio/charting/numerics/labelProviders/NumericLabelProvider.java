package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.INumericAxis;

/**
 * Formats axis values as numbers with the axis text formats, in the axis's scientific notation.
 */
public class NumericLabelProvider extends FormatterLabelProviderBase<INumericAxis> {
    public NumericLabelProvider() {
        super(INumericAxis.class, new NumericLabelFormatter());
    }
}
