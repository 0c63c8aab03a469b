package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioController;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * Adds range-update and auto-range hooks to the zoom and invalidate calls of IIxveVioController.
 */
public interface IViewportManager extends IIxveVioController, IAttachable {
    void onVisibleRangeChanged(IAxis axis, IRange oldValue, IRange newValue, boolean shouldUpdateSecondaryAxes);

    void updateXAxis(IAxis axis);

    void updateYAxis(IAxis axis);

    void tryPerformAutoRange(IAxis axis);

    void invalidateParentSurface();
}
