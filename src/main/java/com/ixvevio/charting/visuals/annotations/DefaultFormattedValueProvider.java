/*
 * Default formatter that passes through the text the axis has already formatted and adds no
 * formatting of its own.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.AxisInfo;

/**
 * Shows the value as the axis formats it. Before the annotation has an axis value (null info) it
 * gives null.
 */
public class DefaultFormattedValueProvider implements IFormattedValueProvider {
    @Override
    public CharSequence formatValue(AxisInfo axisInfo) {
        // The null check lets it be called before any value exists, returning null rather than
        // throwing.
        return axisInfo != null ? axisInfo.axisFormattedDataValue : null;
    }
}
