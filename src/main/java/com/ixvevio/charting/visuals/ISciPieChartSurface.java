/*
 * The pie chart surface contract, built on the base surface, with its collections typed for pie
 * series and pie modifiers. Hole radius and series spacing each pair a float value with a
 * SizingMode that is set separately from the value.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.utility.touch.IPublishMotionEvents;

/**
 * Pie chart surface. IPublishMotionEvents and IThemeable also arrive through IIxveVioSurfaceBase.
 */
public interface ISciPieChartSurface extends
        IIxveVioSurfaceBase,
        IPublishMotionEvents,
        IViewContainer,
        IThemeable {

    public float getHoleRadius();
    public void setHoleRadius(float holeRadius);

    public SizingMode getHoleRadiusSizingMode();
    public void setHoleRadiusSizingMode(SizingMode sizingMode);

    public float getSeriesSpacing();
    public void setSeriesSpacing(float seriesSpacing);

    public SizingMode getSeriesSpacingMode();
    public void setSeriesSpacingMode(SizingMode sizingMode);

    @Override
    int getTheme();

    PieRenderableSeriesCollection getRenderableSeries();
    PieRenderableSeriesCollection getSelectedRenderableSeries();
    PieChartModifierCollection getChartModifiers();

    void onIxveVioRendered(PieChartRenderedMessage renderedMessage);
    void setRenderedListener(ISciPieChartSurfaceRenderedListener invalidateListener);

    /**
     * InvalidateSciPieChartSurfaceLayoutListener calls this for every property change it receives.
     */
    void invalidateLayout();
}
