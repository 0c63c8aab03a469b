package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.data.model.IRange;

/**
 * Defines an interface that is used to provide a custom behavior of the axis for zooming, scrolling and clipping of the visible range.
 */
public interface IAxisInteractivityHelper {
    /**
     * Both coordinates are in pixels and are converted to data values by the coordinate
     * calculator.
     */
    void zoom(IRange visibleRange, float currentCoord, float toCoord);

    /**
     * The fractions are passed to growBy on the range.
     */
    void zoomBy(IRange visibleRange, double minFractionToBy, double maxFractionToBy);

    /**
     * Moves only the minimum edge; the maximum stays where it was.
     */
    void scrollInMinDirection(IRange visibleRange, float pixelScrollBy);

    void scrollInMaxDirection(IRange visibleRange, float pixelScrollBy);

    void scroll(IRange visibleRange, float pixelToScrollBy);

    <T extends Comparable<T>> void clipRange(IRange<T> visibleRange, IRange<T> maxRange, ClipMode clipMode);
}
