/*
 * Declares what a pie or donut series exposes: label, start angle, selected-offset, height,
 * spacing and scale settings, a name, the full and selected segment collections, and a label
 * formatter. It builds on IRenderableSeriesCore for opacity, visibility and selection, and is also
 * a surface provider, attachable and themeable. Layout and drawing are separate steps:
 * invalidateLayout, updateLayoutPassData with a PieChartLayoutState, and onDraw on a Canvas.
 * getCurrentRenderPassData returns the pie and donut render pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.framework.IAttachable;

public interface IPieRenderableSeries extends IRenderableSeriesCore, ISciPieChartSurfaceProvider, IAttachable, IThemeable {

    boolean getDrawLabels();

    void setDrawLabels(boolean drawLabels);

    float getStartAngle();

    void setStartAngle(float startAngle);

    float getSelectedSegmentOffset();

    void setSelectedSegmentOffset(float selectedSegmentOffset);

    float getHeight();

    void setHeight(float height);

    /**
     * Pairs with getHeight; the SizingMode decides how that height value is read.
     */
    SizingMode getHeightSizingMode();

    void setHeightSizingMode(SizingMode heightSizingMode);

    float getSegmentSpacing();

    void setSegmentSpacing(float segmentSpacing);

    float getScale();

    void setScale(float scale);

    String getSeriesName();

    void setSeriesName(String seriesName);

    PieSegmentCollection getSegmentsCollection();

    PieSegmentCollection getSelectedSegmentsCollection();

    boolean hasSegments();

    IPieDonutRenderPassData getCurrentRenderPassData();

    /**
     * Writes its result into the caller's PieHitTestInfo instead of returning one.
     */
    void hitTest(PieHitTestInfo resultHitTestInfo, float x, float y);

    IPieSeriesInfoProvider getSeriesInfoProvider();

    void setSeriesInfoProvider(IPieSeriesInfoProvider seriesInfoProvider);

    IPieSegmentLabelFormatter getPieSegmentLabelFormatter();

    void setPieSegmentLabelFormatter(IPieSegmentLabelFormatter formatter);

    void invalidateLayout();
    void updateLayoutPassData(PieChartLayoutState chartLayoutState);
    void onDraw(Canvas canvas);

    /**
     * The overload without an interpolator takes only the duration.
     */
    void animate(long duration);

    void animate(long duration, TimeInterpolator interpolator);
}
