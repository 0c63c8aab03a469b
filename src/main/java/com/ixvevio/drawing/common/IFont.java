/*
 * Measures text for layout, with bounds relative to the baseline origin.
 */
package com.ixvevio.drawing.common;

import android.graphics.Rect;

public interface IFont {

    /**
     * Writes the bounds of the text, relative to its baseline origin, into the rect.
     */
    void measureText(String text, Rect bounds);
}
