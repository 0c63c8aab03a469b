/*
 * Point marker that passes a fresh CrossDrawer to its SpritePointMarker base.
 */
package com.ixvevio.charting.visuals.pointmarkers;

public class CrossPointMarker extends SpritePointMarker {
    public CrossPointMarker() {
        super(new CrossDrawer());
    }
}
