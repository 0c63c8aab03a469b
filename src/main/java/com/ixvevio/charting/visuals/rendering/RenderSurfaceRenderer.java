/*
 * Draws one chart frame. onDraw holds the surface's read lock and creates a RenderPassState for
 * the frame. renderInternal checks that the render surface, axes, viewport manager and layout
 * manager are present. With updates suspended, performRenderPass auto-ranges, lays out and updates
 * the axes, then builds per-series render data and updates annotations under read locks. Only when
 * that pass returns true are axes and series updated with the asset manager and drawSurface paints
 * the layers in a fixed order. Problems are recorded as errors or warnings on the RenderPassState,
 * and exceptions are passed to the debug logger instead of being rethrown.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Rect;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManagerBase;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AnnotationSurfaceEnum;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.ISuspendableWithLock;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * Holds scratch objects (region wrapper, selected-series list, operation layers, border array)
 * that are reused on every draw instead of being created per frame.
 */
public final class RenderSurfaceRenderer implements IRenderSurfaceRenderer {

    /**
     * An axis passes when it reports a valid visible range; hasValidRanges requires every X and Y
     * axis to pass.
     */
    private static final Predicate<IAxis> hasValidRangePredicate = new Predicate<IAxis>() {
        @Override
        public boolean select(IAxis item) {
            return item.hasValidVisibleRange();
        }
    };

    /**
     * A series passes when it has a data series attached; hasDataSeries requires every series to
     * pass.
     */
    private static final Predicate<IRenderableSeries> hasDataSeriesPredicate = new Predicate<IRenderableSeries>() {
        @Override
        public boolean select(IRenderableSeries item) {
            return item.hasDataSeries();
        }
    };

    /**
     * Wraps the outer context for the series-area rectangle between onBeginDrawing and
     * onEndDrawing in drawSurface; its viewport width and height size the area fill and border.
     */
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();
    /**
     * Collects selected series during one draw so they are drawn after every unselected one;
     * always emptied in a finally block.
     */
    private final ArrayList<IRenderableSeries> selectedSeries = new ArrayList<>();
    /**
     * Receives layered operations from axes drawn behind the series; drawSurface draws and then
     * disposes them in the same frame.
     */
    private final RenderOperationLayers renderOperationLayers = new RenderOperationLayers();

    /**
     * Four line segments of four floats each (start x, start y, end x, end y) for the series-area
     * border: top, bottom, left, right.
     */
    private final float[] borderLines = new float[4 * 4];

    private final IIxveVioSurface surface;
    /**
     * Set only when the attached render surface does not support transparency; null otherwise and
     * after detach.
     */
    private SurfaceBackgroundRenderer backgroundRenderer;
    /**
     * Copied into each RenderPassState so updateAnnotations can reject below-chart annotations on
     * surfaces without transparency.
     */
    private boolean supportsTransparency;

    public RenderSurfaceRenderer(final IIxveVioSurface surface) {
        this.surface = surface;
    }

    /**
     * Auto-ranges all axes before validating, so an axis can gain a range from the data first. It
     * then updates the axes through the viewport manager, lays out the chart, and under axis locks
     * sizes the axes and builds series and annotation data. It returns false on invalid axis
     * ranges or a viewport below 2x2, and the try-with-resources blocks release every lock even if
     * a step throws.
     */
    static boolean performRenderPass(final IIxveVioSurface surface, final RenderPassState renderPassState, final int viewportWidth, final int viewportHeight) throws Exception {
        final RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        final AxisCollection xAxes = surface.getXAxes();
        final AxisCollection yAxes = surface.getYAxes();
        final IViewportManagerBase viewportManager = surface.getViewportManager();
        final ILayoutManager layoutManager = surface.getLayoutManager();
        final AnnotationCollection annotations = surface.getAnnotations();

        // Data-series read locks are held for the whole pass, so auto-ranging and render-data
        // building read the same data.
        try (SeriesReadLocks dl = new SeriesReadLocks(renderableSeries)) {
            for (int i = 0, size = xAxes.size(); i < size; i++) {
                viewportManager.tryPerformAutoRange(xAxes.get(i));
            }
            for (int i = 0, size = yAxes.size(); i < size; i++) {
                viewportManager.tryPerformAutoRange(yAxes.get(i));
            }

            // Only bad axis ranges stop the pass; missing series or data series give warnings, so
            // valid axes still produce a blank chart.
            if (!validateRenderData(renderableSeries, xAxes, yAxes, renderPassState)) {
                return false;
            }

            for (int i = 0, size = xAxes.size(); i < size; i++) {
                viewportManager.updateXAxis(xAxes.get(i));
            }
            for (int i = 0, size = yAxes.size(); i < size; i++) {
                viewportManager.updateYAxis(yAxes.get(i));
            }

            // Layout receives the full context size and returns the size left for the series
            // viewport.
            final Size viewportSize = layoutManager.onLayoutChart(viewportWidth, viewportHeight);
            if(!validateViewportSize(viewportSize, renderPassState))
                return false;

            // Axis parameter locks are taken after layout and nested inside the series locks, so
            // they are released first.
            try (AxisReadLocks ad = new AxisReadLocks(xAxes, yAxes)) {
                renderPassState.setViewportSize(viewportSize);

                for (int i = 0, size = xAxes.size(); i < size; i++) {
                    xAxes.get(i).updateCore(renderPassState);
                }
                for (int i = 0, size = yAxes.size(); i < size; i++) {
                    yAxes.get(i).updateCore(renderPassState);
                }

                checkSeriesAxes(renderableSeries, xAxes, yAxes, renderPassState);
                updateAnnotations(annotations, xAxes, yAxes, renderPassState);
            }
        }

        return true;
    }

    /**
     * Always records warnings for missing series or data series, but the result depends only on
     * axis ranges. Example: valid axes and an empty series collection add both warnings and still
     * return true.
     */
    private static boolean validateRenderData(final RenderableSeriesCollection renderableSeries, final AxisCollection xAxes, final AxisCollection yAxes, final RenderPassState renderPassState) {
        boolean hasValidRanges = hasValidRanges(xAxes, yAxes);
        boolean hasSeries = hasSeries(renderableSeries);
        // Short-circuits, so an empty or null collection is counted as lacking data series without
        // calling ListUtil.all on it.
        boolean hasDataSeries = hasSeries && hasDataSeries(renderableSeries);

        if (!hasValidRanges) {
            renderPassState.addError("VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        }
        if (!hasSeries) {
            renderPassState.addWarning("IxveVioSurface.RenderableSeries collection is null or empty. " +
                    "Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, " +
                    "or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
        }
        if (!hasDataSeries) {
            renderPassState.addWarning("None of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
        }

        return hasValidRanges;
    }

    private static boolean hasValidRanges(AxisCollection xAxes, AxisCollection yAxes) {
        return ListUtil.all(xAxes, hasValidRangePredicate) && ListUtil.all(yAxes, hasValidRangePredicate);
    }

    private static boolean hasSeries(RenderableSeriesCollection renderableSeries) {
        return !ListUtil.isNullOrEmpty(renderableSeries);
    }

    private static boolean hasDataSeries(RenderableSeriesCollection renderableSeries) {
        return ListUtil.all(renderableSeries, hasDataSeriesPredicate);
    }

    private static boolean validateViewportSize(Size viewportSize, RenderPassState renderPassState) {
        // Both dimensions must be at least 2 pixels; for example 1x300 fails with an error, while
        // 2x2 passes.
        boolean hasValidSize = viewportSize.width >= 2 && viewportSize.height >= 2;
        if(!hasValidSize){
            renderPassState.addError("IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
        }
        return hasValidSize;
    }

    /**
     * Looks up each series' axes by id. When both axes are found the series builds its render
     * data; otherwise its stale data is cleared and one warning is added for each missing axis, so
     * both can be reported.
     */
    private static void checkSeriesAxes(final RenderableSeriesCollection renderableSeries, final AxisCollection xAxes, final AxisCollection yAxes, final RenderPassState renderPassState) {
        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            final IRenderableSeries series = renderableSeries.get(i);
            final String xAxisId = series.getXAxisId();
            final String yAxisId = series.getYAxisId();

            final IAxis xAxis = xAxes.getAxisById(xAxisId);
            final IAxis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                series.updateRenderPassData(xAxis, yAxis, renderPassState);
            } else {
                // Data built in an earlier pass is cleared, so the series is not drawn from it.
                final IReadWriteLock renderPassDataLock = series.getRenderPassDataLock();
                // The write lock excludes other holders of the render-pass-data lock while
                // clearing, and the finally block releases it even if clear throws.
                renderPassDataLock.writeLock();
                try {
                    series.getCurrentRenderPassData().clear();
                } finally {
                    renderPassDataLock.writeUnlock();
                }
                if(xAxis == null){
                    renderPassState.addWarning(String.format("Could not draw a renderable series of type %s. " +
                            "XAxis with Id == %s doesn't exist. Please ensure that the XAxisId " +
                            "property is set to a valid value.",
                            series.getClass().getSimpleName(), xAxisId != null ? xAxisId : "null"));
                }
                if(yAxis == null){
                    renderPassState.addWarning(String.format("Could not draw a renderable series of type %s. " +
                            "YAxis with Id == %s doesn't exist. Please ensure that the YAxisId " +
                            "property is set to a valid value.",
                            series.getClass().getSimpleName(), yAxisId != null ? yAxisId : "null"));
                 }
            }
        }
    }

    /**
     * Resolves each annotation's axes by id and updates it only when both exist, warning once for
     * each missing axis. Every annotation is still counted for below-chart placement; a missing
     * axis does not exempt it.
     */
    private static void updateAnnotations(final AnnotationCollection annotations, final AxisCollection xAxes, final AxisCollection yAxes, final RenderPassState renderPassState) {
        boolean needTransparency = false;

        for (int i = 0; i < annotations.size(); i++) {
            final IAnnotation annotation = annotations.get(i);
            final String xAxisId = annotation.getXAxisId();
            final String yAxisId = annotation.getYAxisId();

            final IAxis xAxis = xAxes.getAxisById(xAxisId);
            final IAxis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                annotation.update(xAxis, yAxis);
            } else {
                if(xAxis == null){
                    renderPassState.addWarning(String.format("Could not draw an annotation of type %s. " +
                            "XAxis with Id == %s doesn't exist. Please ensure that the XAxisId " +
                            "property is set to a valid value.",
                            annotation.getClass().getSimpleName(), xAxisId != null ? xAxisId : "null"));
                }
                if(yAxis == null){
                    renderPassState.addWarning(String.format("Could not draw an annotation of type %s. " +
                            "YAxis with Id == %s doesn't exist. Please ensure that the YAxisId " +
                            "property is set to a valid value.",
                            annotation.getClass().getSimpleName(), yAxisId != null ? yAxisId : "null"));
                }
            }
            // Accumulates across all annotations, so a single BelowChart annotation is enough to
            // trigger the transparency error.
            needTransparency |= annotation.getAnnotationSurface() == AnnotationSurfaceEnum.BelowChart;
        }

        // Records an error without changing performRenderPass's result, so the pass still returns
        // true.
        if (needTransparency && !renderPassState.supportsTransparency) {
            renderPassState.addError("One of the annotations uses AnnotationSurfaceEnum.BelowChart which is not supported by " +
                    "RenderSurfaceGL. To fix this please try to use AnnotationSurfaceEnum.AboveChart for all annotations or " +
                    "switch to RenderSurface or GLTextureView by calling setRenderSurface() on chart instance");
        }
    }

    /**
     * Gives each axis or series the asset manager and pass state after a successful pass and
     * before drawSurface.
     */
    private static <T extends IUpdatable> void updateAll(final List<T> updatables, final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        for (int i = 0, size = updatables.size(); i < size; i++) {
            updatables.get(i).update(assetManager, renderPassState);
        }
    }

    @Override
    public void onDraw(final IRenderContext2D context, final IAssetManager2D assetManager) {
        // The cast assumes the surface implements ISuspendableWithLock; the read lock spans the
        // whole frame, so holders of the write lock wait until drawing ends.
        final Lock lock = ((ISuspendableWithLock) surface).getLock().readLock();
        lock.lock();
        try {
            // A fresh pass state is created each frame with the current transparency flag and
            // closed by try-with-resources; exceptions are logged, so the outer finally always
            // unlocks.
            try (RenderPassState renderPassState = new RenderPassState(supportsTransparency)) {
                renderInternal(context, assetManager, renderPassState);
            } catch (Exception e) {
                IxveVioDebugLogger.instance().handleException(e);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Checks prerequisites in a fixed order and records only the first failure. For example, a
     * null render surface together with empty X axes reports only the render-surface error, and
     * nothing is drawn.
     */
    void renderInternal(final IRenderContext2D context, final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        final IRenderSurface renderSurface = surface.getRenderSurface();
        final AxisCollection xAxes = surface.getXAxes();
        final AxisCollection yAxes = surface.getYAxes();
        final IViewportManager viewportManager = surface.getViewportManager();
        final ILayoutManager layoutManager = surface.getLayoutManager();

        boolean isValidGeometry = true;

        if(renderSurface == null) {
            renderPassState.addError("IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            isValidGeometry = false;
        }
        else if(xAxes == null || yAxes == null) {
            renderPassState.addError("IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM");
            isValidGeometry =  false;
        }
        else if(xAxes.isEmpty()) {
            renderPassState.addError("IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
            isValidGeometry = false;
        }
        else if(yAxes.isEmpty()) {
            renderPassState.addError("IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
            isValidGeometry = false;
        }
        else if(viewportManager == null) {
            renderPassState.addError("IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
            isValidGeometry =  false;
        }
        else if(layoutManager == null) {
            renderPassState.addError("IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
            isValidGeometry =  false;
        }

        if(!isValidGeometry){
            return;
        }

        // Updates stay suspended for the pass and the drawing; the suspender is closed when the
        // block exits, including after a logged exception.
        try (IUpdateSuspender suspender = ((ISuspendable) surface).suspendUpdates()) {
            // A failed pass skips the updates and all drawing, including the background and the
            // rendered callbacks.
            if(performRenderPass(surface, renderPassState, context.getViewportWidth(), context.getViewportHeight())) {
                updateAll(surface.getXAxes(), assetManager, renderPassState);
                updateAll(surface.getYAxes(), assetManager, renderPassState);
                updateAll(surface.getRenderableSeries(), assetManager, renderPassState);

                drawSurface(context, assetManager);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    /**
     * Paints in layer order: the below-chart callbacks and background, then in the series area the
     * fill, axes with their layers, unselected then selected series, and border. After that come
     * the above-chart callback, the axes on the full context, and the done callback.
     */
    private void drawSurface(final IRenderContext2D context, final IAssetManager2D assetManager) {
        // DRAW BELOW
        surface.onIxveVioRendered(context, assetManager, 0);
        if (backgroundRenderer != null) {
            backgroundRenderer.draw(context, assetManager);
        }
        surface.onIxveVioRendered(context, assetManager, 1);
        // ---------------

        final Rect seriesAreaRect = ((ILayoutable) surface.getRenderableSeriesArea()).getLayoutRect();
        // Must precede any regionContext call here; onEndDrawing below closes this region before
        // drawing resumes on the full context.
        regionContext.onBeginDrawing(context, seriesAreaRect, true);

        final RegionRenderContextWrapper regionContext = this.regionContext;

        // Region width and height, read once and reused for the area fill and the border
        // coordinates.
        int rw = regionContext.getViewportWidth();
        int rh = regionContext.getViewportHeight();

        final BrushStyle areaFillStyle = surface.getRenderableSeriesAreaFillStyle();
        if (areaFillStyle != null && areaFillStyle.isVisible()) {
            regionContext.fillRect(0, 0, rw, rh, assetManager.createBrush(areaFillStyle));
        }

        // Axes draw into the region first so they appear behind the series; the finally block
        // flushes their layers even if an axis throws.
        try {
            // draw axes behind renderable series
            for (int i = 0, size = surface.getXAxes().size(); i < size; i++) {
                final IAxis axis = surface.getXAxes().get(i);
                axis.onDraw(regionContext, assetManager, renderOperationLayers);
            }
            for (int i = 0, size = surface.getYAxes().size(); i < size; i++) {
                final IAxis axis = surface.getYAxes().get(i);
                axis.onDraw(regionContext, assetManager, renderOperationLayers);
            }
        } finally {
            // The queued layer operations are drawn in one go and then disposed, so none carry
            // into the next frame.
            renderOperationLayers.onDraw(regionContext, assetManager);
            renderOperationLayers.dispose();
        }

        // DRAW RENDERABLE SERIES
        final RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        // A null or empty collection skips series drawing; null entries inside the collection are
        // skipped individually.
        if (!ListUtil.isNullOrEmpty(renderableSeries)) {
            try {
                for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                    final IRenderableSeries series = renderableSeries.get(i);
                    if (series != null) {
                        // Selected series are deferred so they are painted over unselected ones
                        // regardless of collection order.
                        if (((IRenderableSeriesCore) series).getIsSelected()) {
                            selectedSeries.add(series);
                        } else {
                            ((IDrawable) series).onDraw(regionContext, assetManager);
                        }
                    }
                }

                for (int i = 0, size = selectedSeries.size(); i < size; i++) {
                    final IDrawable drawable = (IDrawable) selectedSeries.get(i);
                    drawable.onDraw(regionContext, assetManager);
                }
            } finally {
                // Cleared in finally so an exception cannot leave series to be drawn again next
                // frame.
                selectedSeries.clear();
            }
        }

        final PenStyle areaBorderStyle = surface.getRenderableSeriesAreaBorderStyle();
        if (areaBorderStyle != null && areaBorderStyle.isVisible()) {
            final IPen2D borderPen = assetManager.createPen(areaBorderStyle);

            // Half the pen thickness keeps each stroke inside the region. Example: thickness 2 in
            // a 100x50 region gives offset 1, so the top line is at y=1 from x 0 to 100 and the
            // bottom at y=49.
            final float lineOffset = borderPen.getThickness() / 2f;
            final float x1 = 0;
            final float y1 = lineOffset;
            final float x2 = rw;
            final float y2 = lineOffset;
            final float x3 = 0;
            final float y3 = rh - lineOffset;
            final float x4 = rw;
            final float y4 = rh - lineOffset;

            final float[] bl = this.borderLines;
            bl[0] = x1;
            bl[1] = y1;
            bl[2] = x2;
            bl[3] = y2;
            bl[4] = x3;
            bl[5] = y3;
            bl[6] = x4;
            bl[7] = y4;

            // Vertical edges span between the two horizontal lines. With offset 1 in a 100x50
            // region, the left is at x=1 and the right at x=99, each from y=1 to y=49.
            bl[8] = lineOffset;
            bl[9] = y1;
            bl[10] = lineOffset;
            bl[11] = y3;
            bl[12] = x2 - lineOffset;
            bl[13] = y2;
            bl[14] = x2 - lineOffset;
            bl[15] = y4;

            regionContext.drawLines(bl, 0, bl.length, borderPen);
        }

        // Ends the region before drawing resumes on the unwrapped context.
        regionContext.onEndDrawing();

        // DRAW ABOVE
        surface.onIxveVioRendered(context, assetManager, 2);
        // ---------------

        // draw axes above chart rectangle
        for (int i = 0, size = surface.getXAxes().size(); i < size; i++) {
            // The second pass calls the axes with the full context and no operation layers,
            // drawing outside the series-area rectangle.
            final IAxis axis = surface.getXAxes().get(i);
            axis.onDraw(context, assetManager);
        }
        for (int i = 0, size = surface.getYAxes().size(); i < size; i++) {
            final IAxis axis = surface.getYAxes().get(i);
            axis.onDraw(context, assetManager);
        }

        // DRAW DONE
        surface.onIxveVioRendered(context, assetManager, 3);
    }

    @Override
    public void onSurfaceAttached(IRenderSurface sender) {
        // An opaque surface gets a SurfaceBackgroundRenderer that drawSurface paints before the
        // series area; a transparent one gets none.
        supportsTransparency = sender.supportsTransparency();
        backgroundRenderer = supportsTransparency ? null : new SurfaceBackgroundRenderer(surface);
    }

    @Override
    public void onSurfaceDetached(IRenderSurface sender) {
        // Only the background renderer is dropped; supportsTransparency keeps its value until the
        // next attach.
        if(backgroundRenderer != null) {
            backgroundRenderer = null;
        }
    }

    /**
     * Marks the surface invalid; the next draw reads the new size from the context's viewport.
     */
    @Override
    public void onSurfaceSizeChanged(int w, int h, int oldW, int oldH) {
        ((IInvalidatableElement) surface).invalidateElement();
    }

    /**
     * Read-locks the data series of every non-null series that has one, remembering each lock so
     * close releases exactly the locks taken.
     */
    private static class SeriesReadLocks implements AutoCloseable {

        private final ArrayList<IReadWriteLock> dataSeriesLocks;

        public SeriesReadLocks(final RenderableSeriesCollection series) {
            dataSeriesLocks = new ArrayList<>(series.size());

            for (int i = 0, size = series.size(); i < size; i++) {
                IRenderableSeries item;
                if ((item = series.get(i)) != null && item.hasDataSeries()) {
                    IReadWriteLock srcLock = item.getDataSeriesLock();
                    dataSeriesLocks.add(srcLock);
                    srcLock.readLock();
                }
            }
        }

        @Override
        public void close() throws Exception {
            // Releases in acquisition order; clearing the list makes a second close release
            // nothing.
            for (int i = 0, size = dataSeriesLocks.size(); i < size; i++) {
                dataSeriesLocks.get(i).readUnlock();
            }
            dataSeriesLocks.clear();
        }
    }

    /**
     * Read-locks the parameter lock of each non-null X axis and then each Y axis, recording them
     * so close releases exactly those locks.
     */
    private static class AxisReadLocks implements AutoCloseable {

        private final ArrayList<IReadWriteLock> axisParamsLocks;

        private AxisReadLocks(final AxisCollection xAxes, final AxisCollection yAxes) {
            final int xSize = xAxes.size();
            final int ySize = yAxes.size();

            axisParamsLocks = new ArrayList<>(xSize + ySize);

            for (int i = 0; i < xSize; i++) {
                IAxis axis = xAxes.get(i);
                if (axis != null) {
                    IReadWriteLock axisLock = axis.getAxisParamsLock();
                    axisParamsLocks.add(axisLock);
                    axisLock.readLock();
                }
            }

            for (int i = 0; i < ySize; i++) {
                IAxis axis = yAxes.get(i);
                if (axis != null) {
                    IReadWriteLock axisLock = axis.getAxisParamsLock();
                    axisParamsLocks.add(axisLock);
                    axisLock.readLock();
                }
            }
        }

        @Override
        public void close() throws Exception {
            // Releases every recorded lock, then clears the list so a repeated close does not
            // unlock twice.
            for (int i = 0, size = axisParamsLocks.size(); i < size; i++) {
                axisParamsLocks.get(i).readUnlock();
            }
            axisParamsLocks.clear();
        }
    }
}
