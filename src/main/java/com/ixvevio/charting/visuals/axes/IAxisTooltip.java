/*
 * Contract for a themeable axis tooltip that exposes its AxisInfo, takes a drawable background and
 * applies updates through a callback given its View.
 */
package com.ixvevio.charting.visuals.axes;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action1;

public interface IAxisTooltip extends IThemeable, ITooltip, IAxisInfoUpdatable
{
	AxisInfo getAxisInfo();
	void updateTooltip(Action1<View> tooltipUpdater);
	void setBackgroundResource(@DrawableRes int backgroundResId);
}
