/*
 * Defines what a chart modifier must provide by combining theming, service lookup, attaching,
 * context access and receiving motion events with an enabled flag, an events group tag and a
 * modifier surface.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

public interface IChartModifierBase extends IThemeable, IServiceProvider, IAttachable, IContextProvider, IReceiveMotionEvents {

	/**
	 * The getter and setter form one enabled flag.
	 */
	boolean getIsEnabled();
	void setIsEnabled(boolean isEnabled);

	String getEventsGroupTag();

	IChartModifierSurface getModifierSurface();
}
