/*
 * Attachable provider with three getters; the overload taking a modifier type lets each kind of
 * modifier get a tooltip of its own.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;

/**
 * Supplies the cursor information and tooltip of the axis it is attached to.
 */
public interface IAxisInfoProvider extends IAttachable {
    AxisInfo getAxisInfo();

    IAxisTooltip getAxisTooltip();

    /**
     * The tooltip to show for the given modifier type.
     */
    IAxisTooltip getAxisTooltip(Class<?> modifierType);
}
