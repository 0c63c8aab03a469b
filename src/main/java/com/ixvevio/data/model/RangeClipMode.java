package com.ixvevio.data.model;

/**
 * Which ends of a range {@link IRange#clipTo(IRange, RangeClipMode)} clips.
 */
public enum RangeClipMode {
    /**
     * Both the min and the max are clipped.
     */
    MinMax
}
