/*
 * Contract for cleanable objects that refresh themselves from a HitTestInfo, with an interpolate
 * flag, and expose their renderable series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.ICleanable;

public interface IHitTestInfoUpdatable extends ICleanable
{
    void update(HitTestInfo hitTestInfo, boolean interpolate);

    IRenderableSeries getRenderableSeries();
}
