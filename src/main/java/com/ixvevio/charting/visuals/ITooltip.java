/*
 * Two calls that add the tooltip to a view container and take it out again.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IViewContainer;

/**
 * A tooltip view that is put into and taken out of a container.
 */
public interface ITooltip {
    void placeInto(IViewContainer container);

    void removeFrom(IViewContainer container);
}
