/*
 * Size, padding, background and postInvalidate, so callers can work with an element without
 * depending on the View class.
 */
package com.ixvevio.core.framework;

import android.graphics.drawable.Drawable;

/**
 * The android.view.View members an element offers.
 */
public interface IView {
    int getWidth();

    int getHeight();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    Drawable getBackground();

    void postInvalidate();
}
