/*
 * Contract for an attachable object that reacts to visible-range changes, updates X and Y axes,
 * attempts auto-ranging on a Y axis and invalidates its parent surface.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

public interface IViewportManagerBase extends IAttachable {

    void onVisibleRangeChanged(IAxisCore xAxis, IRange oldRange, IRange newValue, boolean isAnimating);

    void updateXAxis(IAxisCore xAxis);

    void updateYAxis(IAxisCore yAxis);

    void tryPerformAutoRange(IAxisCore yAxisCore);

    void invalidateParentSurface();
}
