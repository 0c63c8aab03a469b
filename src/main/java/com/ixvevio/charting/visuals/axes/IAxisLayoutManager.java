/*
 * Two-step layout: measure fills an AxisLayoutState for both renderers, then onLayout places them;
 * the manager also listens for changes to layout settings.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.core.framework.IAttachable;

/**
 * Shares an axis's layout rect between its renderer and its title renderer.
 */
public interface IAxisLayoutManager extends IAttachable, IAxisLayoutChangeListener {
    /**
     * Measures both renderers and writes the axis size and the extra title space into the state.
     */
    void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer, AxisLayoutState state);

    /**
     * Places both renderers using the sizes found by measure.
     */
    void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer);
}
