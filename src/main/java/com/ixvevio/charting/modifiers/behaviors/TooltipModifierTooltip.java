/*
 * A tooltip container view that draws with no background and takes no theme: it reports a
 * transparent background colour and ignores any theme provider, while its three constructors pass
 * straight through to the base class.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ixvevio.charting.themes.IThemeProvider;

public class TooltipModifierTooltip extends TooltipContainerBase
{
    public TooltipModifierTooltip(Context context)
    {
        super(context);
    }

    public TooltipModifierTooltip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TooltipModifierTooltip(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Color.TRANSPARENT has zero alpha, so this container shows no visible fill behind its
     * content.
     */
    @Override
    public int getTooltipContainerBackgroundColor()
    {
        return Color.TRANSPARENT;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // do NOT apply theme. Render transparently
    }

}
