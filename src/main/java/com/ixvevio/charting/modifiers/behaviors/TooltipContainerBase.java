/*
 * Base for tooltip content containers. Each of the three constructors calls configure after the
 * superclass constructor, which gives every subclass a vertical orientation and the same padding
 * on all four sides.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.ixvevio.charting.visuals.layout.LinearViewContainer;

public abstract class TooltipContainerBase extends LinearViewContainer implements ITooltipContainer {

    public TooltipContainerBase(Context context) {
        super(context);
        configure(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    private void configure(Context context) {

        this.setOrientation(LinearLayout.VERTICAL);

        // Converts 4dp to pixels with the display metrics and rounds the result. For example, a
        // density of 2.0 gives 8px, 1.5 gives 6px, and 0.75 gives 3px.
        final int defaultTooltipContainerPadding = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics()));

        this.setPadding(defaultTooltipContainerPadding, defaultTooltipContainerPadding, defaultTooltipContainerPadding, defaultTooltipContainerPadding);
    }
}
