/*
 * Adds to the axis contract a second text format for sub-day values.
 */
package com.ixvevio.charting.visuals.axes;

public interface IDateAxis extends IAxisCore {
    void setSubDayTextFormatting(String subDayTextFormatting);
    String getSubDayTextFormatting();
}
