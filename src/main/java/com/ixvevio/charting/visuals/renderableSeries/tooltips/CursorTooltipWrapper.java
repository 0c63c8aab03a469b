/*
 * Wraps another series tooltip for cursor use. Every call is passed through unchanged except
 * update, which runs the inner update and then forces a transparent background and stroke and sets
 * a text color that inverts the tooltip container's background. The container comes from the
 * service container in attachTo and is dropped in detach, so update only works between those two
 * calls. Attached state is read from the wrapped tooltip, not kept here.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.drawing.utility.ColorUtil;

public class CursorTooltipWrapper implements ISeriesTooltip
{
    private final ISeriesTooltip tooltip;
    /**
     * Set in attachTo and null before it and after detach; update reads its background color.
     */
    private ITooltipContainer tooltipContainer;

    public CursorTooltipWrapper(ISeriesTooltip tooltip)
    {
        this.tooltip = tooltip;
    }

    @Override
    public final void clear()
    {
        tooltip.clear();
    }

    @Override
    public final void placeInto(IViewContainer view)
    {
        tooltip.placeInto(view);
    }

    @Override
    public final void removeFrom(IViewContainer view)
    {
        tooltip.removeFrom(view);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return tooltip.getSeriesInfo();
    }

    @Override
    public final void updateTooltip(Action2<View, PointF> setPosition, PointF xyCoordinate)
    {
        tooltip.updateTooltip(setPosition, xyCoordinate);
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas)
    {
        tooltip.onDrawTooltipOverlay(canvas);
    }

    @Override
    public final boolean containsHitRenderableSeries(IRenderableSeries renderableSeries)
    {
        return tooltip.containsHitRenderableSeries(renderableSeries);
    }

    @Override
    public final void requestLayout()
    {
        tooltip.requestLayout();
    }

    @Override
    public final void invalidate()
    {
        tooltip.invalidate();
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        tooltip.attachTo(services);
        tooltipContainer = services.getService(ITooltipContainer.class);
    }

    @Override
    public void detach()
    {
        tooltipContainer = null;
        // The container reference is dropped before the inner tooltip detaches, the reverse of the
        // order in attachTo.
        tooltip.detach();
    }

    @Override
    public final boolean isAttached()
    {
        return tooltip.isAttached();
    }

    @Override
    public final void update(final HitTestInfo hitTestInfo, final boolean fullUpdate)
    {
        tooltip.update(hitTestInfo, fullUpdate);
        tooltip.setTooltipBackgroundColor(Color.TRANSPARENT);
        tooltip.setTooltipStroke(Color.TRANSPARENT);
        // With the background transparent, the text sits directly on the container background, so
        // its color is derived from that background again on every update.
        tooltip.setTooltipTextColor(ColorUtil.getInvertedColor(tooltipContainer.getTooltipContainerBackgroundColor()));
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return tooltip.getRenderableSeries();
    }

    /**
     * These setters forward as they are, but the next update overwrites all three colors with the
     * cursor values.
     */
    @Override
    public void setTooltipBackgroundColor(int backgroundColor)
    {
        tooltip.setTooltipBackgroundColor(backgroundColor);
    }

    @Override
    public void setTooltipStroke(int tooltipStroke)
    {
        tooltip.setTooltipStroke(tooltipStroke);
    }

    @Override
    public void setTooltipTextColor(int textColor)
    {
        tooltip.setTooltipTextColor(textColor);
    }
}
