package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.ICleanable;

/**
* Represents the axis info which can be cleaned and updated with data values
*/
public interface IAxisInfoUpdatable extends ICleanable{
    /**
     * Refreshes this info for a new data value on the axis returned by getAxis.
     */
    void update(Comparable dataValue);
    IAxis getAxis();
}
