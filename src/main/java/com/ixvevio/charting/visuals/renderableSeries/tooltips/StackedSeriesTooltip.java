/*
 * Stacked-series tooltip that shows just one child tooltip at a time. After the base update
 * refreshes every child, update picks the first child that reports a hit on the hit-tested series
 * and records it as active. Placement, removal, layout, invalidation and colour setters are all
 * forwarded to the active child and do nothing while none is active. Positioning and overlay
 * drawing are empty here.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class StackedSeriesTooltip extends StackedSeriesTooltipBase {
    /**
     * The child chosen by the last update; null until the first match and again after clear.
     */
    private ISeriesTooltip activeTooltip;

    public StackedSeriesTooltip(StackedSeriesInfo seriesInfo) {
        super(seriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries input) {
        // Each stacked series is cast to IRenderableSeries and supplies its own tooltip, so every
        // element of the projected list comes from one series' info provider.
        return ((IRenderableSeries) input).getSeriesInfoProvider().getSeriesTooltip();
    }

    /**
     * Empty: neither the view position nor screenPointF changes.
     */
    @Override
    public void updateTooltip(Action2<View, PointF> tooltipPositionChanger, PointF screenPointF) {
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
    }

    @Override
    public void placeInto(IViewContainer viewContainer) {
        if (activeTooltip != null) {
            activeTooltip.placeInto(viewContainer);
        }
    }

    @Override
    public void removeFrom(IViewContainer viewContainer) {
        if (activeTooltip != null) {
            activeTooltip.removeFrom(viewContainer);
        }
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean nearestPoint) {
        // Must run first: it updates or clears each child, so the isHit flags checked below are
        // current.
        super.update(hitTestInfo, nearestPoint);

        int count = tooltips.size();
        for (int i = 0; i < count; i++) {
            ISeriesTooltip tooltip = tooltips.get(i);

            // The first child in list order wins. If none matches, activeTooltip keeps its
            // previous value rather than becoming null.
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries)) {
                activeTooltip = tooltip;
                break;
            }
        }
    }

    @Override
    public void requestLayout() {
        if (activeTooltip != null) {
            activeTooltip.requestLayout();
        }
    }

    @Override
    public void invalidate() {
        if (activeTooltip != null) {
            activeTooltip.invalidate();
        }
    }

    @Override
    public void clear() {
        // Resets only the shared stacked info and drops the active child; the children's own infos
        // are not cleared here.
        super.clear();
        activeTooltip = null;
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setTooltipStroke(int borderColor) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipStroke(borderColor);
        }
    }

    @Override
    public void setTooltipTextColor(int textColor) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipTextColor(textColor);
        }
    }
}
