/*
 * One update call; x and y are offsets from the pie centre, so a touch at the centre is (0, 0).
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Finds the segment of the pie or donut series it is attached to under a point, relative to the
 * centre, and fills the hit result.
 */
public interface IPieChartHitProvider extends IAttachable {
    void update(PieHitTestInfo hitTestInfo, float x, float y);
}
