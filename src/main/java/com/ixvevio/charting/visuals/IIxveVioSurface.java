/*
 * The full contract of an axis-based chart surface, combining the base surface, the controller
 * role and suspend-with-lock support. It exposes the collections that make up a chart:
 * annotations, X and Y axes, series, selected series and modifiers. Its render surface, viewport
 * manager and layout manager can each be replaced through setters. It also provides the child
 * layers where annotations, series and adorners are placed.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.core.framework.ISuspendableWithLock;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.PenStyle;

public interface IIxveVioSurface extends
        IIxveVioSurfaceBase,
        IIxveVioController,
        ISuspendableWithLock {

    AnnotationCollection getAnnotations();
    AxisCollection getXAxes();
    AxisCollection getYAxes();
    RenderableSeriesCollection getRenderableSeries();
    RenderableSeriesCollection getSelectedRenderableSeries();
    ChartModifierCollection getChartModifiers();

    void setRenderSurface(IRenderSurface surface);
    IRenderSurface getRenderSurface();

    void setViewportManager(IViewportManager manager);
    IViewportManager getViewportManager();

    void setLayoutManager(ILayoutManager layoutManager);
    ILayoutManager getLayoutManager();

    /**
     * Annotations have two separate layers, an underlay and an overlay, alongside the series area
     * and the adorner layer.
     */
    IAnnotationSurface getAnnotationUnderlaySurface();
    IAnnotationSurface getAnnotationOverlaySurface();
    IRenderableSeriesArea getRenderableSeriesArea();
    IAdornerLayer getAdornerLayer();

    PenStyle getRenderableSeriesAreaBorderStyle();
    BrushStyle getRenderableSeriesAreaFillStyle();

    void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface);
    void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface);

	/**
	 * The elapsed CPU time arrives as an int in milliseconds. The listener type here differs from
	 * the one the pie surface accepts.
	 */
	void onIxveVioRendered(IRenderContext2D renderContext, IAssetManager2D assetManager, int elapsedCpuTimeMs);

    void setRenderedListener(IIxveVioSurfaceRenderedListener renderedListener);
}
