/*
 * Two test modes on one provider: update2D checks both coordinates and updateVertical checks only
 * x; both write into the result passed in.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Tests whether the point held in a hit test result hits the series it is attached to, either in 2D
 * or by x alone, and marks the result.
 */
public interface IHitProvider extends IAttachable
{
    void update2D(HitTestInfo hitTestInfo);

    void updateVertical(HitTestInfo hitTestInfo);
}
