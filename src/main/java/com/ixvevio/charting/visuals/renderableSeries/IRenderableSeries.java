/*
 * Declares the full contract of an XY series drawn against axes, on top of the opacity, visibility
 * and selection from IRenderableSeriesCore. It ties a series to one data series and to x and y
 * axes by string id. It reports x, category-x and y ranges, builds render pass data in
 * updateRenderPassData from both axes and a pass state, and writes hit-test results into
 * caller-supplied objects. Styling comes from stroke, point marker, palette provider and
 * resampling settings, and a render pass data transformation can be set. Render pass data and the
 * data series each have their own read-write lock.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.transformation.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.PenStyle;

public interface IRenderableSeries extends IRenderableSeriesCore, IDrawable, IUpdatable, IThemeable, IRenderSurfaceChangedListener {
    int getSeriesColor();
    PenStyle getStrokeStyle();
    void setStrokeStyle(PenStyle strokeStyle);

    IPointMarker getPointMarker();
    void setPointMarker(IPointMarker pointMarker);

    ResamplingMode getResamplingMode();
    void setResamplingMode(ResamplingMode mode);

    IDataSeries getDataSeries();
    void setDataSeries(IDataSeries dataSeries);
    boolean hasDataSeries();

    String getXAxisId();
    void setXAxisId(String xAxisId);
    String getYAxisId();
    void setYAxisId(String yAxisId);

    IAxis getXAxis();
    IAxis getYAxis();

    IRange getXRange();
    /**
     * Fills the caller's range instead of returning one. The stacked column collection, for
     * example, sets it to -0.5 through count-0.5.
     */
    void getCategoryXRange(IRange<Double> categoryXRange);
    /**
     * Takes an x coordinate calculator and a flag that selects the positive range.
     * HorizontallyStackedColumnsCollection skips a null or undefined result here.
     */
    IRange getYRange(final ICoordinateCalculator xCoordCalc, final boolean getPositiveRange);

    ISeriesRenderPassData getCurrentRenderPassData();

    /**
     * Each overload writes into the supplied HitTestInfo. The second adds a radius, and
     * verticalSliceHitTest takes the same arguments as the first.
     */
    void hitTest(HitTestInfo resultHitTestInfo, float x, float y);
    void hitTest(HitTestInfo resultHitTestInfo, float x, float y, float radius);
    void verticalSliceHitTest(HitTestInfo resultHitTestInfo, float x, float y);

    ISeriesInfoProvider getSeriesInfoProvider();
    void setSeriesInfoProvider(ISeriesInfoProvider seriesInfoProvider);

    IRenderPassDataTransformation getRenderPassDataTransformation();
    void setRenderPassDataTransformation(IRenderPassDataTransformation renderDataTransformation);

    IPaletteProvider getPaletteProvider();
    void setPaletteProvider(IPaletteProvider paletteProvider);

    void updateRenderPassData(final IAxis xAxis, final IAxis yAxis, final RenderPassState renderPassState);

    IReadWriteLock getRenderPassDataLock();
    IReadWriteLock getDataSeriesLock();

    void invalidateRenderPassData();
}
