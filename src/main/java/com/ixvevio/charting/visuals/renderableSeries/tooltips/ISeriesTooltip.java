/*
 * Adds what a per-series tooltip needs on top of the core contract, hit-test updates and theming:
 * access to its series info, positioning, matching a hit series, and drawing an overlay.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.common.Action2;

public interface ISeriesTooltip extends ISeriesTooltipCore, IHitTestInfoUpdatable, IThemeable
{
    SeriesInfo getSeriesInfo();
    /**
     * Placement goes through the setPosition callback, which receives a view and a point.
     */
    void updateTooltip(Action2<View, PointF> setPosition, PointF xyCoordinate);

    boolean containsHitRenderableSeries(IRenderableSeries renderableSeries);

    void onDrawTooltipOverlay(Canvas canvas);
}
