package com.ixvevio.charting.strategyManager;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/**
 * Published on a surface's event aggregator to change its coordinate system.
 */
public class CoordinateSystemMessage extends LoggedMessageBase {
    private final CoordinateSystem coordinateSystem;

    public CoordinateSystemMessage(Object sender, CoordinateSystem coordinateSystem) {
        super(sender);
        this.coordinateSystem = coordinateSystem;
    }

    public final CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }
}
