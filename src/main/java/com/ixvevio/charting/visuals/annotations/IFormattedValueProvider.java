/*
 * Strategy that turns axis info into display text; the default implementation returns null when
 * there is no info.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.AxisInfo;

/**
 * Makes the text an annotation shows for an axis value.
 */
public interface IFormattedValueProvider {
    CharSequence formatValue(AxisInfo axisInfo);
}
