package com.ixvevio.drawing.common;

/**
 * Base of the pen, brush and font styles: immutable values that callers compare by value.
 */
public abstract class Style {

    /**
     * False when drawing with this style would leave no mark, so callers may skip the work.
     */
    public abstract boolean isVisible();
}
