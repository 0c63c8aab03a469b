package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Asks the surface that receives it to zoom to extents: only the Y axes when zoomYOnly is set,
 * otherwise all axes.
 */
public class ZoomExtentsMessage extends LoggedMessageBase {
    private final boolean zoomYOnly;

    public ZoomExtentsMessage(Object sender, boolean zoomYOnly) {
        super(sender);
        this.zoomYOnly = zoomYOnly;
    }

    public final boolean isZoomYOnly() {
        return zoomYOnly;
    }
}
