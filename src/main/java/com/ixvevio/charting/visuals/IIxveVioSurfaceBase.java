/*
 * The minimal contract shared by both the axis-based and the pie chart surface interfaces. It
 * mixes in property holding, context access, motion-event publishing, hit testing, theming and the
 * view role, and adds a theme id, a modifier surface and bitmap export.
 */
package com.ixvevio.charting.visuals;

import android.graphics.Bitmap;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.propertyHelpers.IPropertyHolder;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.utility.touch.IPublishMotionEvents;

public interface IIxveVioSurfaceBase extends
        IPropertyHolder,
        IContextProvider,
        IPublishMotionEvents,
        IHitTestable,
		IThemeable,
        IView {

    int getTheme();

	IChartModifierSurface getModifierSurface();

	Bitmap exportToBitmap();
}
