/*
 * Attaches or detaches a child item only while its owning series is attached, so the item follows
 * the series lifecycle. Null items are ignored, and repeated calls do nothing once the item is
 * already in the wanted state.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IAttachable;

final class AttachableSeriesHelper {
    public static void attachIfNeeded(final IRenderableSeries renderableSeries, final IAttachable item) {
        if (renderableSeries.isAttached() && item != null && !item.isAttached()) {
            item.attachTo(renderableSeries.getServices());
        }
    }

    public static void detachIfNeeded(final IRenderableSeries renderableSeries, final IAttachable item) {
        if (renderableSeries.isAttached() && item != null && item.isAttached()) {
            item.detach();
        }
    }
}
