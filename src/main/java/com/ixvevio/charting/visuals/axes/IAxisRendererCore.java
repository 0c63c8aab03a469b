package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;

/**
 * A renderer part of an axis: attached to the axis's services and told when the render surface
 * changes.
 */
public interface IAxisRendererCore extends IAttachable, IRenderSurfaceChangedListener {
}
