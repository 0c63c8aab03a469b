/*
 * Stacked rollover tooltip that shows all child tooltips at once. Each method loops over the
 * projected child list in order and forwards the same call with the same arguments, so
 * positioning, marker drawing, placement in a view container, layout, invalidation and all three
 * colour setters reach every child. Children are created by asking each stacked series' info
 * provider for its tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class VerticallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase {
    public VerticallyStackedSeriesRolloverTooltip(StackedSeriesInfo seriesInfo) {
        super(seriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries input) {
        // Same mapping as the single-active variant: each series contributes the tooltip from its
        // own info provider.
        return ((IRenderableSeries) input).getSeriesInfoProvider().getSeriesTooltip();
    }

    @Override
    public void updateTooltip(Action2<View, PointF> tooltipPositionChanger, PointF screenPointF) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).updateTooltip(tooltipPositionChanger, screenPointF);
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).onDrawTooltipOverlay(canvas);
    }

    @Override
    public void placeInto(IViewContainer viewContainer) {
        int count = tooltips.size();
        // All children are placed, including ones whose info was cleared by update.
        for (int i = 0; i < count; i++)
            tooltips.get(i).placeInto(viewContainer);
    }

    @Override
    public void removeFrom(IViewContainer viewContainer) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).removeFrom(viewContainer);
    }

    @Override
    public void requestLayout() {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).requestLayout();
    }

    @Override
    public void invalidate() {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).invalidate();
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor) {
        int count = tooltips.size();
        // The same colour goes to every child, which replaces any per-series styling the children
        // set themselves.
        for (int i = 0; i < count; i++)
            tooltips.get(i).setTooltipBackgroundColor(backgroundColor);
    }

    @Override
    public void setTooltipStroke(int borderColor) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).setTooltipStroke(borderColor);
    }

    @Override
    public void setTooltipTextColor(int textColor) {
        int count = tooltips.size();
        for (int i = 0; i < count; i++)
            tooltips.get(i).setTooltipTextColor(textColor);
    }
}
