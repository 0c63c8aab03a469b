/*
 * Tooltip container that takes its background from the theme's label background. It remembers that
 * drawable's fill colour so the colour can be reported through getTooltipContainerBackgroundColor.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.lang.reflect.Field;

public class CursorModifierTooltip extends TooltipContainerBase {

	private int backgroundColor;
	
	public CursorModifierTooltip(Context context) {
		super(context);
	}

	public CursorModifierTooltip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CursorModifierTooltip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		this.setBackgroundResource(themeProvider.getLabelBackground());
		// The theme's label background must produce a GradientDrawable. This cast sits outside the
		// try, so any other drawable type throws here.
		final GradientDrawable backgroundDrawable = (GradientDrawable) this.getBackground();
		
		// If the colour cannot be read, it stays 0, which is fully transparent, and the exception
		// is only logged.
		int fillColor = 0;
		
		try {
			// the fill color is only reachable through the drawable's private paint
			final Field fillPaintField = backgroundDrawable.getClass().getDeclaredField("mFillPaint");
			fillPaintField.setAccessible(true);

			final Paint paint = (Paint) fillPaintField.get(backgroundDrawable);
			fillColor = paint.getColor();
		} catch (Exception e) {
			IxveVioDebugLogger.instance().handleException(e);
		}
		
		this.backgroundColor = fillColor;
	}
	
	@Override
	public int getTooltipContainerBackgroundColor() {
		return this.backgroundColor;
	}
}
