package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Defines a styling interface that can be applied to a visual object
 */
public interface IStyle {
    void tryApplyStyle(final Object obj);
    void tryDiscardStyle(final Object obj);
    /**
     * The object type this style can be applied to; other objects are left as they are.
     */
    Class<?> getStyleableObjectType();
}
