/*
 * Pie counterpart of IHitTestInfoUpdatable: cleanable objects refreshed from a PieHitTestInfo,
 * with no interpolate flag, that expose their pie series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.framework.ICleanable;

public interface IPieHitTestInfoUpdatable extends ICleanable
{
    void update(PieHitTestInfo hitTestInfo);

    IPieRenderableSeries getRenderableSeries();
}
