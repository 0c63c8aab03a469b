/*
 * Presents a horizontally stacked series' rollover through one child tooltip at a time. The base
 * class fills the tooltips list, taking each stacked series' rollover-modifier tooltip through
 * func. update then picks the first child whose info is hit and whose series is the hit one.
 * Drawing, positioning, layout, invalidation, removal and the color setters all go only to that
 * chosen child and do nothing while no child is chosen.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class HorizontallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase
{
    /**
     * Chosen by update and reset only by clear; if an update finds no match, the earlier choice is
     * kept.
     */
    private ISeriesTooltip rolloverTooltip;

    public HorizontallyStackedSeriesRolloverTooltip(StackedSeriesInfo seriesInfo)
    {
        super(seriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries stackedSeries)
    {
        return stackedSeries.getSeriesInfoProvider().getSeriesTooltip(RolloverModifier.class);
    }

    @Override
    public void updateTooltip(Action2<View, PointF> setPosition, PointF xyCoordinate)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.updateTooltip(setPosition, xyCoordinate);
        }
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.onDrawTooltipOverlay(canvas);
        }
    }

    @Override
    public void placeInto(IViewContainer view)
    {
        // Every child is removed from the view first, so only the chosen one ends up placed.
        final int size = tooltips.size();
        for (int i = 0; i < size; ++i)
        {
            tooltips.get(i).removeFrom(view);
        }
        if (rolloverTooltip != null)
        {
            rolloverTooltip.placeInto(view);
        }
    }

    @Override
    public void removeFrom(IViewContainer view)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.removeFrom(view);
        }
    }

    @Override
    public void update(final HitTestInfo hitTestInfo, final boolean fullUpdate)
    {
        super.update(hitTestInfo, fullUpdate);

        final int size = tooltips.size();
        for (int i = 0; i < size; ++i)
        {
            ISeriesTooltip tooltip = tooltips.get(i);
            // Both checks must pass. With children for series A and B, where only B's info is hit
            // and B is the hit series, B is chosen. The break keeps the first match when several
            // qualify.
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries))
            {
                rolloverTooltip = tooltip;
                break;
            }
        }
    }

    @Override
    public void requestLayout()
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.requestLayout();
        }
    }

    @Override
    public void invalidate()
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.invalidate();
        }
    }

    @Override
    public void clear()
    {
        super.clear();
        // After clearing, the null-guarded members do nothing until the next update picks a child
        // again.
        rolloverTooltip = null;
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.setTooltipBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setTooltipStroke(int tooltipStroke)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.setTooltipStroke(tooltipStroke);
        }
    }

    @Override
    public void setTooltipTextColor(int textColor)
    {
        if (rolloverTooltip != null)
        {
            rolloverTooltip.setTooltipTextColor(textColor);
        }
    }
}
