/*
 * Attachable contract with one update step; the colour lists of the sub-interfaces are read after
 * update runs.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Gives colours per data point to the series it is attached to. The series calls update once per
 * render pass, after its render pass data is built and before it draws.
 */
public interface IPaletteProvider extends IAttachable {
    void update();
}
