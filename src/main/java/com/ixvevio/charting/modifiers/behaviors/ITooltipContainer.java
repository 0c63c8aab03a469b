package com.ixvevio.charting.modifiers.behaviors;

import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view that holds the series tooltips of a tooltip or cursor modifier; the root of the
 * modifier's tooltip container layout.
 */
public interface ITooltipContainer extends IViewContainer, IThemeable {
    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void requestLayout();

    void invalidate();

    /**
     * The fill colour of the container's background, so that tooltips inside it can pick a text
     * colour that stands out.
     */
    int getTooltipContainerBackgroundColor();
}
