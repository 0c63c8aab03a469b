package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IDateAxis;

/**
 * Formats axis values as dates with the axis text formats, or its sub-day format when the visible
 * range spans a day or less.
 */
public class DateLabelProvider extends FormatterLabelProviderBase<IDateAxis> {
    public DateLabelProvider() {
        super(IDateAxis.class, new DateLabelFormatter());
    }
}
