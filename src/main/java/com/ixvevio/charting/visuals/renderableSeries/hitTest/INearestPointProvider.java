/*
 * Attachable providers write the nearest point into a caller-supplied HitTestInfo, searched by x
 * and y or by x alone, within a hit-test radius.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

public interface INearestPointProvider extends IAttachable
{
    void setNearestPoint2D(final HitTestInfo result, float x, float y, final float hitTestRadius);
    void setNearestHorizontalPointResult(final HitTestInfo result, float x, final float hitTestRadius);
}
