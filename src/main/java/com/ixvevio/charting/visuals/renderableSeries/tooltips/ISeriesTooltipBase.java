/*
 * Declares a series tooltip that can be attached and detached, updated for a coordinate, laid out
 * and redrawn, and restyled.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.view.View;

import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IAttachable;

public interface ISeriesTooltipBase extends ITooltip, IAttachable {
    void updateTooltip(Action2<View, PointF> updateAction, PointF xyCoordinate);
    void requestLayout();
    void invalidate();

    /**
     * These three setters each take a packed ARGB colour int for the background, stroke and text.
     */
    void setTooltipBackgroundColor(@ColorInt int tooltipBackgroundColor);
    void setTooltipStroke(@ColorInt int tooltipStrokeColor);
    void setTooltipTextColor(@ColorInt int tooltipTextColor);
}
