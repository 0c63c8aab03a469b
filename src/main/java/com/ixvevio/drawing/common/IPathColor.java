/*
 * Is the common type of pens and brushes that drawing contexts receive, disposable with the rest
 * of the assets.
 */
package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.IDisposable;

/**
 * What a drawing context draws a range with: a pen, a brush, a texture or a pair of styles.
 */
public interface IPathColor extends IDisposable {

    int getColorCode();

    /**
     * True when drawing with it would leave nothing visible.
     */
    boolean isTransparent();
}
