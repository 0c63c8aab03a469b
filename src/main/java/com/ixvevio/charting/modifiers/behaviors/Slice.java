/*
 * One rollover slice: the point where the slice sits, plus a projection collection that builds one
 * tooltip per series through the function given to the constructor. Applying a theme forwards it
 * to each tooltip currently in that collection.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ProjectionCollection;

public class Slice implements IThemeable {

    /**
     * The reference is final but the point is mutable; RolloverBehavior overwrites it in place on
     * each gesture.
     */
    public final PointF xyCoordinate = new PointF();
    public final ProjectionCollection<ISeriesTooltip, IRenderableSeries> sliceTooltips;

    public Slice(Func1<IRenderableSeries, ISeriesTooltip> getSeriesTooltipFunc) {
        this.sliceTooltips = new ProjectionCollection<>(getSeriesTooltipFunc);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        for (ISeriesTooltip sliceTooltip : sliceTooltips) {
            sliceTooltip.applyThemeProvider(themeProvider);
        }
    }
}
