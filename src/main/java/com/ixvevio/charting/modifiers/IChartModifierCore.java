/*
 * Contract for modifiers covering services, motion events, theming, attaching and detaching,
 * context access and series-change listening, plus an enabled flag, an events group tag, a name
 * and access to the modifier surface.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IRenderableSeriesChangeListener;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

public interface IChartModifierCore extends
                                    IServiceProvider, IReceiveMotionEvents, IThemeable, IAttachable, IContextProvider, IRenderableSeriesChangeListener {
    /**
     * ChartModifierCore calls its change hook only when the value actually changes.
     */
    boolean getIsEnabled();

    void setIsEnabled(boolean isEnabled);

    /**
     * Modifiers sharing this tag are matched across a ModifierGroup by
     * ChartModifierBase.getMasterModifier.
     */
    String getEventsGroupTag();

    /**
     * The name SwitchableModifierGroup files the modifier's group under.
     */
    String getName();

    IChartModifierSurface getModifierSurface();
}
