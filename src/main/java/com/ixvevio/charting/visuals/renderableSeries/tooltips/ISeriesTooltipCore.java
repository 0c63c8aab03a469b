/*
 * Combines the tooltip, attach and clean contracts with layout, redraw, and the background, stroke
 * and text color setters that series tooltips implement.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;

public interface ISeriesTooltipCore extends ITooltip, IAttachable, ICleanable
{
    void requestLayout();
    void invalidate();

    void setTooltipBackgroundColor(int backgroundColor);
    void setTooltipStroke(int tooltipStroke);
    void setTooltipTextColor(int textColor);
}
