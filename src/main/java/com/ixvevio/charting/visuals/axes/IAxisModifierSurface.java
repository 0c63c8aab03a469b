/*
 * Contract for a view-backed annotation surface that init binds to an axis and whose visibility
 * can be set.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;

public interface IAxisModifierSurface extends IAnnotationSurface
{
	void init(IAxis axis);
	View getView();
	Context getContext();
	void setVisibility(int visibility);
}
