/*
 * Joins the core tooltip contract with IPieHitTestInfoUpdatable: the tooltip holds a
 * PieSeriesInfo, read back through getSeriesInfo, and updateTooltip receives a callback over a
 * View and a PointF together with a coordinate.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieHitTestInfoUpdatable;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.common.Action2;

/**
 * A tooltip tied to one pie or donut series' hit info. The caller positions it.
 */
public interface IPieSeriesTooltip extends ISeriesTooltipCore, IPieHitTestInfoUpdatable
{
    PieSeriesInfo getSeriesInfo();

    void updateTooltip(Action2<View, PointF> setPosition, PointF xyCoordinate);
}
