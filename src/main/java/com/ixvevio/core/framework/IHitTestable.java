/*
 * Exposes an element's android View and answers bounds and point questions, either in its own
 * coordinates or converted into those of another IHitTestable.
 */
package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * An element with bounds on screen. Points are given in the element's own coordinates, or in the
 * coordinates of the relativeTo element where one is passed.
 */
public interface IHitTestable {
    View getView();

    boolean isPointWithinBounds(float x, float y);

    boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo);

    /**
     * Writes this element's bounds, in relativeTo's coordinates, into bounds.
     */
    boolean getBoundsRelativeTo(Rect bounds, IHitTestable relativeTo);

    /**
     * Same as the Rect overload, but writes fractional bounds into a RectF.
     */
    boolean getBoundsRelativeTo(RectF bounds, IHitTestable relativeTo);

    /**
     * Moves point, given in this element's coordinates, into relativeTo's coordinates.
     */
    boolean translatePoint(PointF point, IHitTestable relativeTo);
}
