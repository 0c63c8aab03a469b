/*
 * Shows a band series' rollover as two tooltip views built over the same BandSeriesInfo, one
 * tinted with the Y series color and one with the Y1 series color. Almost every call, from
 * hit-test updates to theming, attach, layout and the color setters, is forwarded to both views in
 * the same order, so they stay in step. Positioning and the drawn overlay use the coordinates kept
 * in the series info rather than any point passed in by the caller.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class BandSeriesRolloverTooltip implements ISeriesTooltip
{
    /**
     * Shared with both child tooltips, so clearing it here empties the data both of them read.
     */
    private final BandSeriesInfo seriesInfo;
    private final BandSeriesTooltip yTooltip;
    private final BandSeriesTooltip y1Tooltip;

    private boolean isAttached;

    public BandSeriesRolloverTooltip(Context context, BandSeriesInfo seriesInfo)
    {
        this.seriesInfo = seriesInfo;
        this.yTooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y_SERIES_COLOR_SELECTOR);
        this.y1Tooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y1_SERIES_COLOR_SELECTOR);
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return seriesInfo;
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return seriesInfo.getRenderableSeries();
    }

    @Override
    public void updateTooltip(Action2<View, PointF> updateAction, PointF xyCoordinate)
    {
        // The xyCoordinate argument is not used. Each view is placed at its own line's point: the
        // Y view at the info's xyCoordinate and the Y1 view at its xy1Coordinate.
        updateAction.execute(yTooltip, seriesInfo.xyCoordinate);
        updateAction.execute(y1Tooltip, seriesInfo.xy1Coordinate);
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
        // Each overlay pairs the same point and color that positioned and tinted that view.
        yTooltip.onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
        y1Tooltip.onDrawTooltipOverlay(canvas, seriesInfo.xy1Coordinate, seriesInfo.y1SeriesColor);
    }

    @Override
    public void update(final HitTestInfo hitTestInfo, final boolean fullUpdate)
    {
        yTooltip.update(hitTestInfo, fullUpdate);
        y1Tooltip.update(hitTestInfo, fullUpdate);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        yTooltip.attachTo(services);
        y1Tooltip.attachTo(services);
        // Tracks only this wrapper's own calls; the child tooltips are not queried for it.
        isAttached = true;
    }

    @Override
    public void detach()
    {
        yTooltip.detach();
        y1Tooltip.detach();
        isAttached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return isAttached;
    }

    @Override
    public final void clear()
    {
        // Only the shared series info is cleared; the child views themselves are not cleared here.
        seriesInfo.clear();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        yTooltip.applyThemeProvider(themeProvider);
        y1Tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void placeInto(IViewContainer view)
    {
        yTooltip.placeInto(view);
        y1Tooltip.placeInto(view);
    }

    @Override
    public void removeFrom(IViewContainer view)
    {
        yTooltip.removeFrom(view);
        y1Tooltip.removeFrom(view);
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries renderableSeries)
    {
        // Reference equality, so this matches only the exact series instance that owns the shared
        // info.
        return getRenderableSeries() == renderableSeries;
    }

    @Override
    public void requestLayout()
    {
        yTooltip.requestLayout();
        y1Tooltip.requestLayout();
    }

    @Override
    public void invalidate()
    {
        yTooltip.invalidate();
        y1Tooltip.invalidate();
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor)
    {
        yTooltip.setTooltipBackgroundColor(backgroundColor);
        y1Tooltip.setTooltipBackgroundColor(backgroundColor);
    }

    @Override
    public void setTooltipStroke(int tooltipStroke)
    {
        yTooltip.setTooltipStroke(tooltipStroke);
        y1Tooltip.setTooltipStroke(tooltipStroke);
    }

    @Override
    public void setTooltipTextColor(int textColor)
    {
        yTooltip.setTooltipTextColor(textColor);
        y1Tooltip.setTooltipTextColor(textColor);
    }
}
