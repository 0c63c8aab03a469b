/*
 * Declares zoom-to-extents operations for both axes or for X or Y alone, each with an animated
 * variant timed in milliseconds, alongside invalidation and suspension.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;

public interface IIxveVioController extends IInvalidatableElement, ISuspendable {
    void zoomExtents();

    void animateZoomExtents(long durationMs);

    void zoomExtentsY();

    void animateZoomExtentsY(long durationMs);

    void zoomExtentsX();

    void animateZoomExtentsX(long durationMs);
}
