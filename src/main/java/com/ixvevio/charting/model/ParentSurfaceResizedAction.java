/*
 * Forwards each ResizedMessage, together with the stored listener list, to
 * ChangeListenerHelpers.onParentSurfaceResized.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartResizeListener;
import com.ixvevio.core.common.Action1;

import java.util.List;

final class ParentSurfaceResizedAction implements Action1<ResizedMessage> {

    /**
     * Kept by reference, so listeners added to or removed from the list later are seen by the next
     * message.
     */
    private final List<? extends IChartResizeListener> listeners;

    ParentSurfaceResizedAction(List<? extends IChartResizeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void execute(ResizedMessage elem) {
        ChangeListenerHelpers.onParentSurfaceResized(listeners, elem);
    }
}
