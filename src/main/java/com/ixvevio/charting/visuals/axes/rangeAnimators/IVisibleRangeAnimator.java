/*
 * Attachable animator with a start call, a cancel call and a progress query; isAnimating tells
 * whether the range is still moving.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * Animates the visible range of the axis it is attached to.
 */
public interface IVisibleRangeAnimator extends IAttachable {
    boolean isAnimating();

    /**
     * Moves the visible range to endRange over the given duration in milliseconds.
     */
    void animate(IRange endRange, long duration);

    void cancelAnimation();
}
