/*
 * Rollover tooltip modifier that pairs a rollover behavior with axis tooltips and owns the paint
 * and on/off flag for a vertical line. The paint is created once and filled in place by the
 * theme's rollover line style whenever a theme provider is applied.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.RolloverBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;

public class RolloverModifier extends TooltipModifierWithAxisLabelsBase {

	private final Paint verticalLinePaint;

	private boolean drawVerticalLine;

	public RolloverModifier() {
		// Both default behaviors are typed to this class; subclasses can pass their own through
		// the protected constructor.
		this(
				new RolloverBehavior<RolloverModifier>(RolloverModifier.class),
				new AxisTooltipsBehavior<RolloverModifier>(RolloverModifier.class));
	}

	protected RolloverModifier(RolloverBehavior<?> behavior, AxisTooltipsBehaviorBase<?> axisTooltipsBehavior) {
		super(behavior, axisTooltipsBehavior);

		verticalLinePaint = new Paint();
		drawVerticalLine = true;
	}

	@Override
	protected ObservableCollection<IAxis> getYAxesWithOverlays() {
		return null;
	}

	public final Paint getVerticalLinePaint() {
		return verticalLinePaint;
	}

	public final boolean getDrawVerticalLine() {
		return drawVerticalLine;
	}

	public final void setDrawVerticalLine(boolean drawVerticalLine) {
		if (this.drawVerticalLine == drawVerticalLine) {
			return;
		}

		this.drawVerticalLine = drawVerticalLine;
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		super.applyThemeProvider(themeProvider);
		// initPaint writes into the existing paint, so any reference obtained from
		// getVerticalLinePaint sees the themed values.
		themeProvider.getRolloverLineStyle().initPaint(verticalLinePaint);
	}
}
