/*
 * Callback interface with one method that receives the resize details as a ResizedMessage.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;

/**
 * Told when the parent surface changes size.
 */
public interface IChartResizeListener {
    void onParentSurfaceResized(ResizedMessage message);
}
