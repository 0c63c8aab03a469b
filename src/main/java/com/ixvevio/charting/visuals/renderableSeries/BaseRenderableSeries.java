/*
 * Provides the shared base for a chart series that turns an attached data series into cached
 * render pass data and then draws it. In a render cycle, updateRenderPassData rebuilds the cached
 * data under its write lock, but only when the data, the viewport size, the coordinate calculators
 * or a render-pass property has changed. Then update runs, and then onDraw reads that data under
 * the read lock and hands it to the subclass's internalDraw. Setters and data-series notifications
 * only set flags and ask the parent surface to redraw. Hit tests read the data series and render
 * pass data under read locks and delegate to the nearest-point and hit providers.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IDataSeriesCore;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.transformation.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.ObservableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.Objects;

/**
 * Subclasses supply the type check for accepted data series, the conversion of data into render
 * pass data, and the drawing itself; this class owns locking, invalidation, clipping, axis range
 * notification and hit testing around those steps.
 */
public abstract class BaseRenderableSeries extends RenderableSeriesCore implements IRenderableSeries, IIxveVioSurfaceProvider, IDataSeriesObserver {

    /**
     * Decides whether this series may draw at all: the flag it writes is checked by onDraw before
     * anything is drawn.
     */
    private static final class LicenseValidator extends Credentials implements ILicenseProvider {

        @Override
        public void validate(final Object service) {
            // Only series instances are updated; any other service passed in is ignored and
            // nothing is written.
            if (service instanceof BaseRenderableSeries) {
                final BaseRenderableSeries baseRenderableSeries = (BaseRenderableSeries) service;
                baseRenderableSeries.licenseValid = isLicenseValid() && hasFeature(FEATURE_2D);
            }
        }
    }

    protected static final String TAG = "RenderableSeries";

    /**
     * Shared listener for properties whose change must rebuild render pass data rather than only
     * redraw.
     */
    protected final InvalidateRenderPassDataCallback invalidateRenderPassDataCallback = new InvalidateRenderPassDataCallback(this);

    /**
     * Uses the render-pass callback, so changing the resampling mode sets renderPassDataInvalid
     * and forces internalUpdateRenderPassData to run again on the next pass.
     */
    protected final SmartProperty<ResamplingMode> resamplingModeProperty = new NotifiableSmartProperty<>(invalidateRenderPassDataCallback, ResamplingMode.Auto);
    protected final SmartProperty<LineDrawMode> drawNaNAsProperty = new NotifiableSmartProperty<>(invalidateElementCallback, LineDrawMode.Gaps);
    protected final SmartPropertyDouble zeroLineYProperty = new NotifiableSmartPropertyDouble(invalidateElementCallback, 0.0d);
    /**
     * Unlike the other properties, the stroke style notifies a subclass hook with both the old and
     * new value before requesting a redraw.
     */
    protected final SmartProperty<PenStyle> strokeStyleProperty = new ObservableSmartProperty<>((o, n) ->
    {
        onStrokeStyleChanged(o, n);
        invalidateElement();
    }, SolidPenStyle.DEFAULT_PEN_STYLE);
    protected final SmartProperty<String> xAxisIdProperty = new NotifiableSmartProperty<>(invalidateElementCallback, "DefaultAxisId");
    protected final SmartProperty<String> yAxisIdProperty = new NotifiableSmartProperty<>(invalidateElementCallback, "DefaultAxisId");
    protected final SmartPropertyBoolean clipToBoundsProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback, false);

    /**
     * Current data source; this series is registered as its observer while assigned, so data
     * changes reach onDataSeriesChanged.
     */
    private IDataSeries dataSeries;

    private IPointMarker pointMarker;
    private IPaletteProvider paletteProvider;
    private final IHitProvider hitProvider;
    private final INearestPointProvider nearestPointProvider;
    private ISeriesInfoProvider seriesInfoProvider;
    private IRenderPassDataTransformation renderPassDataTransformation;

    /**
     * One render pass data instance reused for the lifetime of the series; it carries its own
     * read/write lock, taken for writing when it is rebuilt or disposed and for reading when it is
     * drawn or hit tested.
     */
    private final ISeriesRenderPassData currentRenderPassData;

    /**
     * Reused on every clipped draw and refilled by setClipRect before use.
     */
    private final Rect clipRect = new Rect();

    /**
     * Axes used by the last render pass update; null before the first update and after
     * disposeCachedData, so the next update treats both axes as new and notifies their data
     * ranges.
     */
    private IAxis xAxis, yAxis;
    private IIxveVioSurface parentSurface;

    /**
     * Both flags are volatile so that a write on one thread is seen by another thread reading it
     * in updateRenderPassData. dataSeriesChanged triggers a rebuild and axis range notification;
     * renderPassDataInvalid triggers a rebuild only.
     */
    private volatile boolean dataSeriesChanged;
    private volatile boolean renderPassDataInvalid;

    private boolean licenseValid;

    /**
     * Registers itself in its service container as the IRenderableSeries and runs the license
     * check once here; attachTo runs it again.
     */
    protected BaseRenderableSeries(@NonNull final ISeriesRenderPassData renderPassData, @NonNull final IHitProvider hitProvider, @NonNull final INearestPointProvider nearestPointProvider) {
        currentRenderPassData = renderPassData;
        this.hitProvider = hitProvider;
        this.nearestPointProvider = nearestPointProvider;

        services.registerService(IRenderableSeries.class, this);

        new LicenseValidator().validate(this);
    }

    @Override
    public void onDataSeriesChanged(IDataSeriesCore dataSeries, int properties) {
        // Only records the change and requests a redraw; the actual rebuild happens later in
        // updateRenderPassData, which also clears this flag.
        dataSeriesChanged = true;
        invalidateElement();
    }

    @Override
    public int getSeriesColor() {
        final PenStyle strokeStyle = getStrokeStyle();
        // Falls back to -1 when no stroke style is set.
        return strokeStyle != null ? strokeStyle.getColor() : -1;
    }

    @Override
    @NonNull
    public final PenStyle getStrokeStyle() {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final void setStrokeStyle(@NonNull final PenStyle strokeStyle) {
        strokeStyleProperty.setStrongValue(strokeStyle);
    }

    /**
     * Hook for subclasses that derive other state from the stroke; empty here.
     */
    protected void onStrokeStyleChanged(final PenStyle oldStyle, final PenStyle newStyle) {

    }

    @Override
    @NonNull
    public final ResamplingMode getResamplingMode() {
        return resamplingModeProperty.getValue();
    }

    @Override
    public void setResamplingMode(@NonNull final ResamplingMode resamplingMode) {
        resamplingModeProperty.setStrongValue(resamplingMode);
    }

    @Override
    @Nullable
    public final IDataSeries getDataSeries() {
        return dataSeries;
    }

    @Override
    public final void setDataSeries(@Nullable final IDataSeries dataSeries) {
        // Assigning the same instance again is a no-op, so it neither re-registers the observer
        // nor marks the data as changed.
        if (this.dataSeries == dataSeries) {
            return;
        }

        // Null is always accepted and simply removes the data source; a non-null series must pass
        // the subclass type check.
        final boolean valid = dataSeries == null || isOfValidType(dataSeries);
        if (valid) {

            // The observer is moved from the old series to the new one, so the old series no
            // longer notifies this one.
            if (this.dataSeries != null) {
                this.dataSeries.removeObserver(this);
            }

            this.dataSeries = dataSeries;

            // Marks the data as changed so the next updateRenderPassData rebuilds even if viewport
            // and calculators are unchanged, and re-notifies both axis data ranges.
            dataSeriesChanged = true;

            if (this.dataSeries != null) {
                this.dataSeries.addObserver(this);
            }

            invalidateElement();

        } else {
            // A rejected series leaves the previous one, its observer registration and the flags
            // untouched.
            final String message = String.format("%s is not valid DataSeries type", dataSeries.getClass().getSimpleName());
            throw new UnsupportedOperationException(message);
        }
    }

    @Override
    public final boolean hasDataSeries() {
        return dataSeries != null;
    }

    protected abstract boolean isOfValidType(@NonNull final IDataSeries dataSeries);

    @Override
    @Nullable
    public final IPointMarker getPointMarker() {
        return pointMarker;
    }

    @Override
    public final void setPointMarker(@Nullable final IPointMarker pointMarker) {
        if (this.pointMarker == pointMarker) {
            return;
        }

        // The old marker is detached before the new one is attached; the early return above keeps
        // the same instance from being detached and re-attached. The three setters below follow
        // the same order.
        AttachableHelper.tryDetachFrom(this, this.pointMarker);
        this.pointMarker = pointMarker;
        AttachableHelper.tryAttachTo(this, this.pointMarker);

        invalidateElement();
    }

    @Override
    @Nullable
    public final IPaletteProvider getPaletteProvider() {
        return paletteProvider;
    }

    @Override
    public final void setPaletteProvider(@Nullable final IPaletteProvider paletteProvider) {
        if (this.paletteProvider == paletteProvider) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, this.paletteProvider);
        this.paletteProvider = paletteProvider;
        AttachableHelper.tryAttachTo(this, this.paletteProvider);

        invalidateElement();
    }

    @Override
    @Nullable
    public final ISeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    @Override
    public final void setSeriesInfoProvider(@Nullable final ISeriesInfoProvider seriesInfoProvider) {
        if (this.seriesInfoProvider == seriesInfoProvider) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, this.seriesInfoProvider);
        this.seriesInfoProvider = seriesInfoProvider;
        AttachableHelper.tryAttachTo(this, this.seriesInfoProvider);

        invalidateElement();
    }

    @Override
    @Nullable
    public final IRenderPassDataTransformation getRenderPassDataTransformation() {
        return renderPassDataTransformation;
    }

    @Override
    public final void setRenderPassDataTransformation(@Nullable final IRenderPassDataTransformation transformation) {
        if (renderPassDataTransformation == transformation) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, renderPassDataTransformation);
        renderPassDataTransformation = transformation;
        AttachableHelper.tryAttachTo(this, renderPassDataTransformation);

        invalidateElement();
    }

    @Override
    @NonNull
    public final String getXAxisId() {
        return xAxisIdProperty.getValue();
    }

    @Override
    public final void setXAxisId(@NonNull final String xAxisId) {
        xAxisIdProperty.setStrongValue(xAxisId);
    }

    @Override
    @NonNull
    public final String getYAxisId() {
        return yAxisIdProperty.getValue();
    }

    @Override
    public final void setYAxisId(@NonNull final String yAxisId) {
        yAxisIdProperty.setStrongValue(yAxisId);
    }

    @Override
    @Nullable
    public final IAxis getXAxis() {
        return xAxis;
    }

    @Override
    @Nullable
    public final IAxis getYAxis() {
        return yAxis;
    }

    public final LineDrawMode getDrawNaNAs() {
        return drawNaNAsProperty.getValue();
    }

    public final void setDrawNaNAs(@NonNull final LineDrawMode drawNaNAs) {
        drawNaNAsProperty.setStrongValue(drawNaNAs);
    }

    public final double getZeroLineY() {
        return zeroLineYProperty.getValue();
    }

    public final void setZeroLineY(final double zeroLineY) {
        zeroLineYProperty.setStrongValue(zeroLineY);
    }

    public final boolean getClipToBounds() {
        return clipToBoundsProperty.getValue();
    }

    public final void setClipToBounds(final boolean clipToBounds) {
        clipToBoundsProperty.setStrongValue(clipToBounds);
    }

    /**
     * Order matters: the parent surface must be looked up before the theme is read from it. Child
     * components are attached after the theme is applied. Cached data is dropped last, so the
     * first pass after attaching rebuilds from scratch.
     */
    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);

        parentSurface = services.getService(IIxveVioSurface.class);

        // The license is checked again on each attach, so licenseValid reflects the state at
        // attach time.
        new LicenseValidator().validate(this);

        // A theme with no provider leaves the current styling as it is.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        AttachableHelper.tryAttachTo(this, hitProvider);
        AttachableHelper.tryAttachTo(this, nearestPointProvider);
        AttachableHelper.tryAttachTo(this, paletteProvider);
        AttachableHelper.tryAttachTo(this, pointMarker);
        AttachableHelper.tryAttachTo(this, seriesInfoProvider);
        AttachableHelper.tryAttachTo(this, renderPassDataTransformation);

        disposeCachedData();
    }

    /**
     * Requires the render pass data to implement IDisposable; the cast fails otherwise. Disposal
     * runs under the write lock so it cannot overlap a draw or hit test holding the read lock.
     */
    protected void disposeCachedData() {
        final IReadWriteLock lock = currentRenderPassData.getLock();
        lock.writeLock();
        try {
            ((IDisposable) currentRenderPassData).dispose();
        } finally {
            lock.writeUnlock();
        }

        // Forgetting the axes makes the next updateRenderPassData see both axes as changed and
        // notify their data ranges.
        xAxis = null;
        yAxis = null;
    }

    @Override
    public void detach() {
        AttachableHelper.tryDetachFrom(this, renderPassDataTransformation);
        AttachableHelper.tryDetachFrom(this, paletteProvider);
        AttachableHelper.tryDetachFrom(this, pointMarker);
        AttachableHelper.tryDetachFrom(this, seriesInfoProvider);
        AttachableHelper.tryDetachFrom(this, nearestPointProvider);
        AttachableHelper.tryDetachFrom(this, hitProvider);

        parentSurface = null;
        super.detach();

        disposeCachedData();
    }

    @Override
    public void onRenderSurfaceChanged() {
        // Only the point marker is forwarded the surface change; other child components are not
        // notified here.
        final IRenderSurfaceChangedListener rsChangedListener = pointMarker;
        if (rsChangedListener != null) {
            rsChangedListener.onRenderSurfaceChanged();
        }
    }

    @Override
    @Nullable
    public final Context getContext() {
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    @Nullable
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    @NonNull
    public final ISeriesRenderPassData getCurrentRenderPassData() {
        return currentRenderPassData;
    }

    /**
     * Empty by default; attachTo calls it with the theme provider of the parent surface so
     * subclasses can pick default styles.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {

    }

    @Override
    public final void onDraw(@NonNull final IRenderContext2D renderContext, @NonNull final IAssetManager2D assetManager) {
        // The read lock is held across the transformation and the whole draw, so
        // updateRenderPassData cannot rewrite the data mid-draw.
        final IReadWriteLock renderPassDataLock = currentRenderPassData.getLock();
        renderPassDataLock.readLock();
        try {
            // Nothing is drawn without valid render pass data, a visible series with values, a
            // resumed series and a valid license.
            if (isValidForDrawing() && !getIsSuspended() && licenseValid) {
                if (renderPassDataTransformation != null) {
                    renderPassDataTransformation.transform();
                }

                // save and restore bracket the clip, so it is undone after this series draws, even
                // if internalDraw throws.
                if (getClipToBounds()) {
                    renderContext.save();
                    try {
                        setClipRect(clipRect);
                        renderContext.setClipRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);

                        internalDraw(renderContext, assetManager, currentRenderPassData);
                    } finally {
                        renderContext.restore();
                    }
                } else {
                    internalDraw(renderContext, assetManager, currentRenderPassData);
                }
            }
        } finally {
            renderPassDataLock.readUnlock();
        }
    }

    @Override
    public boolean isValidForUpdate() {
        // A series is updatable only with an assigned, non-empty data series while visible.
        return dataSeries != null && dataSeries.getHasValues() && getIsVisible();
    }

    @Override
    public boolean isValidForDrawing() {
        return currentRenderPassData.isValid() && isValidForUpdate();
    }

    /**
     * Builds the clip from each calculator's offset and viewport size; e.g. an x offset of 10 and
     * viewport of 200 gives left 10 and right 210. For vertical charts the y calculator spans the
     * horizontal extent and the x calculator the vertical one.
     */
    protected void setClipRect(final Rect clipRect) {
        final ICoordinateCalculator xCalculator = currentRenderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCalculator = currentRenderPassData.getYCoordinateCalculator();

        if (currentRenderPassData.isVerticalChart()) {
            clipRect.left = yCalculator.getCoordinatesOffset();
            clipRect.right = yCalculator.getCoordinatesOffset() + yCalculator.getViewportDimension();

            clipRect.top = xCalculator.getCoordinatesOffset();
            clipRect.bottom = xCalculator.getCoordinatesOffset() + xCalculator.getViewportDimension();
        } else {
            clipRect.left = xCalculator.getCoordinatesOffset();
            clipRect.right = xCalculator.getCoordinatesOffset() + xCalculator.getViewportDimension();

            clipRect.top = yCalculator.getCoordinatesOffset();
            clipRect.bottom = yCalculator.getCoordinatesOffset() + yCalculator.getViewportDimension();
        }
    }

    protected abstract void internalDraw(@NonNull final IRenderContext2D renderContext, @NonNull final IAssetManager2D assetManager, @NonNull final ISeriesRenderPassData renderPassData);

    /**
     * Draws the point marker at each given screen coordinate and does nothing when no marker is
     * set. Every point uses the marker's own fill and stroke unless the palette provider is a
     * point-marker palette provider, which can recolor individual points from that default pair.
     */
    protected final void drawPointMarkers(@NonNull final IRenderContext2D renderContext, @NonNull final IAssetManager2D assetManager, @NonNull final FloatValues xCoords, @NonNull final FloatValues yCoords) {
        final IPointMarker pointMarker = getPointMarker();
        if (pointMarker != null) {
            final IPaletteProvider paletteProvider = getPaletteProvider();
            final float opacity = getOpacity();
            final int renderPassId = RenderContexts.renderFlags;

            final PointMarkerDrawingContext pointMarkerDrawingContext = new PointMarkerDrawingContext(assetManager, pointMarker, opacity);
            final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

            final PenStyle strokePen = pointMarker.getStrokeStyle();
            final BrushStyle fillBrush = pointMarker.getFillStyle();
            final PathColorPair pathColor = new PathColorPair(fillBrush, strokePen);

            // beginDraw and endDraw must bracket the point iteration on the drawing manager taken
            // from this series' services.
            drawingManager.beginDraw(renderContext, currentRenderPassData);
            if (paletteProvider instanceof IPointMarkerPaletteProvider) {
                final IPointMarkerPaletteProvider pointMarkerPaletteProvider = (IPointMarkerPaletteProvider) paletteProvider;
                final PenBrushPairColorProvider penBrushPairColorProvider = new PenBrushPairColorProvider(pathColor);
                drawingManager.iteratePoints(pointMarkerDrawingContext, penBrushPairColorProvider, xCoords, yCoords, pointMarkerPaletteProvider);
            } else {
                drawingManager.iteratePoints(pointMarkerDrawingContext, pathColor, xCoords, yCoords);
            }
            drawingManager.endDraw();
        }
    }

    @Override
    public final void update(@NonNull final IAssetManager2D assetManager, @NonNull final RenderPassState renderPassState) {
        // The per-pass update is skipped while render pass data is invalid, so internalUpdate may
        // assume it holds rebuilt data.
        if (currentRenderPassData.isValid()) {
            internalUpdate(assetManager, renderPassState);
        }
    }

    /**
     * Gives the palette provider its per-pass update; subclasses overriding this should keep that
     * call.
     */
    protected void internalUpdate(@NonNull final IAssetManager2D assetManager2D, @NonNull final RenderPassState renderPassState) {
        if (paletteProvider != null) {
            paletteProvider.update();
        }
    }

    @Override
    public final void updateRenderPassData(final IAxis xAxis, final IAxis yAxis, @NonNull final RenderPassState renderPassState) {
        // Rebuilds the cached render pass data for the given axes when needed, then tells the
        // render pass state which axis data ranges changed. Calculators come from the axes passed
        // in, not from the stored ones.
        final Size viewportSize = renderPassState.getViewportSize();

        final ICoordinateCalculator xCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = yAxis.getCurrentCoordinateCalculator();

        // Returning early here also skips the axis notifications below, so they happen only on
        // passes that rebuild or clear the data.
        if (!isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize)) {
            return;
        }

        final IDataSeries dataSeries = getDataSeries();

        final IReadWriteLock renderPassDataLock = currentRenderPassData.getLock();
        renderPassDataLock.writeLock();
        try {
            // A viewport of 1 pixel or less in either dimension, an empty or one-pixel viewport
            // size, or a missing calculator clears the data instead of rebuilding it.
            final boolean canUpdate = isValidForUpdate()
                    && xCoordinateCalculator != null
                    && xCoordinateCalculator.getViewportDimension() > 1
                    && yCoordinateCalculator != null
                    && yCoordinateCalculator.getViewportDimension() > 1
                    && !(viewportSize.isEmpty() || viewportSize.isOnePixelSize())
                    && currentRenderPassData.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator);
            if (canUpdate) {
                try {
                    // The begin and end calls bracket the subclass's fill of the data; the end
                    // call receives the series' sort and spacing flags.
                    currentRenderPassData.onBeginDataUpdate(xCoordinateCalculator, yCoordinateCalculator, viewportSize);
                    internalUpdateRenderPassData(currentRenderPassData, dataSeries, getResamplingMode(), NativePointResamplerFactory.instance());
                    currentRenderPassData.onEndDataUpdate(dataSeries.isDataSortedAscending(), dataSeries.isDataEvenlySpaced());
                } catch (Exception e) {
                    IxveVioDebugLogger.instance().handleException(e);
                    // A failing subclass update is logged and leaves cleared data, so onDraw then
                    // skips drawing instead of using half-written data.
                    currentRenderPassData.clear();
                }

                // the transformation is only notified when an update was attempted
                if (renderPassDataTransformation != null) {
                    renderPassDataTransformation.onRenderPassDataChanged();
                }
            } else {
                currentRenderPassData.clear();
            }
        } finally {
            // The flag is reset whatever the outcome, so a failed rebuild is not retried until
            // something else invalidates the data.
            renderPassDataInvalid = false;
            renderPassDataLock.writeUnlock();
        }

        // On an axis change both the old and the new axis are notified, since the series' data
        // leaves one range and enters the other. After disposeCachedData the old axis is null.
        if (xAxis != this.xAxis) {
            renderPassState.notifyDataRangeChanged(this.xAxis);

            this.xAxis = xAxis;
            renderPassState.notifyDataRangeChanged(this.xAxis);
        }

        if (yAxis != this.yAxis) {
            renderPassState.notifyDataRangeChanged(this.yAxis);

            this.yAxis = yAxis;
            renderPassState.notifyDataRangeChanged(this.yAxis);
        }

        // A data change notifies both current axes; the flag is cleared in finally so it is reset
        // even if a notification throws.
        if (dataSeriesChanged) {
            try {
                renderPassState.notifyDataRangeChanged(this.xAxis);
                renderPassState.notifyDataRangeChanged(this.yAxis);
            } finally {
                dataSeriesChanged = false;
            }
        }
    }

    /**
     * Calculators are compared by reference, so a new calculator instance forces a rebuild even if
     * it maps identically, while the viewport size is compared by value.
     */
    protected boolean isUpdateOfRenderPassDataRequired(@Nullable final ICoordinateCalculator xCoordinateCalculator, @Nullable final ICoordinateCalculator yCoordinateCalculator, @NonNull final Size viewportSize) {
        return dataSeriesChanged
                || renderPassDataInvalid
                || !Objects.equals(currentRenderPassData.getViewportSize(), viewportSize)
                || currentRenderPassData.getXCoordinateCalculator() != xCoordinateCalculator
                || currentRenderPassData.getYCoordinateCalculator() != yCoordinateCalculator;
    }

    protected abstract void internalUpdateRenderPassData(@NonNull ISeriesRenderPassData renderPassData, @Nullable IDataSeries<?, ?> dataSeries, @NonNull ResamplingMode resamplingMode, @NonNull IPointResamplerFactory pointResamplerFactory) throws Exception;

    /**
     * Maps the configured zero line value to a screen coordinate with the given calculator; with
     * the default 0.0 it gives the pixel position of y = 0.
     */
    protected float getYZeroCoord(@NonNull final ICoordinateCalculator yCoordinateCalculator) {
        return yCoordinateCalculator.getCoordinate(getZeroLineY());
    }

    @Override
    @NonNull
    public final IReadWriteLock getRenderPassDataLock() {
        return currentRenderPassData.getLock();
    }

    @Override
    @NonNull
    public final IReadWriteLock getDataSeriesLock() {
        return dataSeries.getLock();
    }

    @Override
    public void invalidateElement() {
        // While suspended, the request is logged and dropped rather than queued.
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    /**
     * Sets the flag before asking for a redraw, so the redraw pass finds the data marked for
     * rebuilding.
     */
    @Override
    public final void invalidateRenderPassData() {
        renderPassDataInvalid = true;
        invalidateElement();
    }

    @Override
    @NonNull
    public IRange getXRange() {
        return getDataSeries().getXRange();
    }

    /**
     * Leaves xRange untouched when there is no series or it has no values.
     */
    @Override
    public final void getCategoryXRange(final IRange<Double> xRange) {
        final IDataSeries<?, ?> dataSeries = getDataSeries();
        if (dataSeries != null && dataSeries.getHasValues()) {
            updateCategoryXRangeInternal(xRange, dataSeries);
        }
    }

    protected void updateCategoryXRangeInternal(final IRange<Double> xRange, @NonNull final IDataSeries<?, ?> dataSeries) {
        // Category axes index points by position, so 5 values give a range from 0 (written as
        // -0.0, which equals 0.0) to 4.
        xRange.setMinMax(-0.0d, dataSeries.getCount() - 1.0d);
    }

    @NonNull
    @Override
    public IRange getYRange(@Nullable final ICoordinateCalculator xCoordCalc, boolean isCategory) {
        return getDataSeries().getWindowedYRange(xCoordCalc, isCategory);
    }

    @Override
    public final void hitTest(@NonNull final HitTestInfo hitTestResult, final float hitX, final float hitY) {
        // Uses a default radius of 10 screen units.
        hitTest(hitTestResult, hitX, hitY, 10f);
    }

    @Override
    public final void hitTest(@NonNull final HitTestInfo hitTestResult, final float hitX, final float hitY, final float hitTestRadius) {
        Guard.notNull(hitTestResult, "hitTestResult");
        // The result is cleared first, so an early return or invalid render pass data leaves an
        // empty result.
        hitTestResult.clear();

        if (dataSeries == null) {
            return;
        }

        final IReadWriteLock dataSeriesRwLock = dataSeries.getLock();
        final IReadWriteLock renderPassDataRwLock = currentRenderPassData.getLock();

        // The data series lock is taken before the render pass data lock and released after it;
        // keeping this order in both hit test methods avoids acquiring the two in opposite orders.
        dataSeriesRwLock.readLock();
        renderPassDataRwLock.readLock();
        try {
            if (currentRenderPassData.isValid()) {
                // In vertical charts the screen axes are swapped, so the touch coordinates are
                // swapped before the nearest point is looked up.
                if (currentRenderPassData.isVerticalChart()) {
                    nearestPointProvider.setNearestPoint2D(hitTestResult, hitY, hitX, hitTestRadius);
                } else {
                    nearestPointProvider.setNearestPoint2D(hitTestResult, hitX, hitY, hitTestRadius);
                }

                // The hit provider only refines a result for which a nearest point was found.
                if (!hitTestResult.isEmpty()) {
                    hitProvider.update2D(hitTestResult);
                }

                // The series is recorded as the hit target only when the providers mark the result
                // as a hit.
                hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
            }
        } finally {
            renderPassDataRwLock.readUnlock();
            dataSeriesRwLock.readUnlock();
        }
    }

    /**
     * Like hitTest, but finds the nearest point by horizontal position only, with no radius, and
     * lets the hit provider judge the vertical slice.
     */
    @Override
    public final void verticalSliceHitTest(@NonNull final HitTestInfo hitTestResult, final float hitX, final float hitY) {
        Guard.notNull(hitTestResult, "hitTestResult");
        hitTestResult.clear();

        if (dataSeries == null) {
            return;
        }

        final IReadWriteLock dataSeriesRwLock = dataSeries.getLock();
        final IReadWriteLock renderPassDataRwLock = currentRenderPassData.getLock();

        dataSeriesRwLock.readLock();
        renderPassDataRwLock.readLock();
        try {
            if (currentRenderPassData.isValid()) {
                if (currentRenderPassData.isVerticalChart()) {
                    nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, hitY, hitX);
                } else {
                    nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, hitX, hitY);
                }

                if (!hitTestResult.isEmpty()) {
                    hitProvider.updateVertical(hitTestResult);
                }

                hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
            }
        } finally {
            renderPassDataRwLock.readUnlock();
            dataSeriesRwLock.readUnlock();
        }
    }

    /**
     * Property listener that routes any change to invalidateRenderPassData on its owner, so both a
     * rebuild and a redraw are requested.
     */
    protected static class InvalidateRenderPassDataCallback implements IPropertyChangeListener {

        private final BaseRenderableSeries owner;

        InvalidateRenderPassDataCallback(final BaseRenderableSeries owner) {
            this.owner = owner;
        }

        @Override
        public void onPropertyChanged() {
            owner.invalidateRenderPassData();
        }
    }
}
