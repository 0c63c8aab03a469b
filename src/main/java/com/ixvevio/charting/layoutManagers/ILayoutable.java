package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

/**
 * layoutArea takes absolute edges, not a width and height.
 */
public interface ILayoutable
{
    /**
     * layout view in specified rect
     *
     * @param left   start x
     * @param top    start y
     * @param right  end x
     * @param bottom end y
     */
    void layoutArea(final int left, final int top, final int right, final int bottom);

    Rect getLayoutRect();

    int getLayoutWidth();

    int getLayoutHeight();
}
