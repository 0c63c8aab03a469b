/*
 * Groups stacked renderable series into one series that a chart surface treats as a single
 * element, while each child keeps its own data and drawing. Membership changes go through a
 * collection observer that detaches removed children, attaches new ones to this collection's own
 * service container and moves registered visibility and selection listeners between them. During a
 * render pass, updateRenderPassData refreshes every child and then lets the subclass recompute the
 * stacked values through updateStackedRenderPassDataValues. update runs every child before the
 * subclass hook internalUpdate, and drawing, hit tests and invalidation are forwarded to the
 * children in list order. Per-series styling and data access are not supported at the collection
 * level and throw.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.MultiReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.transformation.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StackedSeriesCollectionBase<T extends IStackedRenderableSeries> extends ObservableCollection<T> implements IRenderableSeries, IIxveVioSurfaceProvider {

    protected static final String TAG = "StackedSeriesCollection";

    /**
     * Shared message for every member that has no meaning for a whole stack, so callers must set
     * these values on the individual children.
     */
    protected static final String OPERATION_NOT_SUPPORTED_MESSAGE = "This operation is not supported in StackedSeriesCollectionBase and inheritors";

    // fields

    protected final InvalidatableElementCallback invalidateElementCallback = new InvalidatableElementCallback(this);

    /**
     * Each of these properties reports changes through invalidateElementCallback, so a change asks
     * for a redraw. The defaults are Auto resampling, "DefaultAxisId" for both axes, visible and
     * not selected.
     */
    protected final SmartProperty<ResamplingMode> resamplingModeProperty = new NotifiableSmartProperty<ResamplingMode>(invalidateElementCallback, ResamplingMode.Auto);
    protected final SmartProperty<String> xAxisIdProperty = new NotifiableSmartProperty<String>(invalidateElementCallback, "DefaultAxisId");
    protected final SmartProperty<String> yAxisIdProperty = new NotifiableSmartProperty<String>(invalidateElementCallback, "DefaultAxisId");

    protected final SmartPropertyBoolean isVisibleProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback, true);
    protected final SmartPropertyBoolean isSelectedProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback, false);

    // fields
    private final MultiReadWriteLock dataSeriesLock = new MultiReadWriteLock(
            new ProjectionCollection<IReadWriteLock, T>(this, new Func1<T, IReadWriteLock>() {
                @Override
                public IReadWriteLock func(T element) {
                    return element.getDataSeriesLock();
                }
            }));
    /**
     * Same composition as dataSeriesLock, but over each child's render pass data lock.
     */
    private final MultiReadWriteLock renderPassDataLock = new MultiReadWriteLock(
            new ProjectionCollection<IReadWriteLock, T>(this, new Func1<T, IReadWriteLock>() {
                @Override
                public IReadWriteLock func(T element) {
                    return element.getRenderPassDataLock();
                }
            }));

    /**
     * Container that the children are attached to. It holds this collection under both series
     * interfaces and is itself attached to the surface's services in attachTo.
     */
    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    /**
     * Counter handed out by getUpdateSuspenderCount; the shown code only returns it.
     */
    private final AtomicInteger suspenderCount = new AtomicInteger();

    /**
     * Axes from the most recent updateRenderPassData call; they stay null until the first render
     * pass.
     */
    private IAxis xAxis, yAxis;
    private ISeriesInfoProvider seriesInfoProvider;
    private IIxveVioSurface parentSurface;
    /**
     * Listeners registered on the collection. Each one is also added to every current child, so
     * new children must be given the same set and removed children must lose it.
     */
    private final ArrayList<RenderableSeriesChangeListener> isVisibleListeners = new ArrayList<RenderableSeriesChangeListener>();
    private final ArrayList<RenderableSeriesChangeListener> isSelectedListeners = new ArrayList<RenderableSeriesChangeListener>();

    protected StackedSeriesCollectionBase(ISeriesInfoProvider seriesInfoProvider) {

        // Registering this collection under both interfaces lets anything attached to
        // serviceContainer, such as a child, look up the collection as its series.
        serviceContainer.registerService(IRenderableSeriesCore.class, this);
        serviceContainer.registerService(IRenderableSeries.class, this);

        setSeriesInfoProvider(seriesInfoProvider);

        // Keeps children in step with membership. Removed items lose every stored listener and are
        // detached, and added items are attached to serviceContainer and given the stored
        // listeners.
        addObserver(new ICollectionObserver<T>() {
            @Override
            public void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) throws Exception {
                List<T> oldItems = args.getOldItems();
                List<T> newItems = args.getNewItems();

                IIxveVioSurface surface = getParentSurface();
                // Without a parent surface nothing is attached or wired here; children already in
                // the list are attached later by attachTo.
                if (surface == null)
                    return;

                // The suspension groups all detach and attach work for this change, and
                // invalidateElement then asks for one redraw.
                try (IUpdateSuspender __ = surface.suspendUpdates()) {
                    for (IRenderableSeries oldItem : oldItems) {
                        synchronized (isVisibleListeners) {
                            int isVialeListenersCount = isVisibleListeners.size();
                            for (int i = 0; i < isVialeListenersCount; i++) {
                                oldItem.removeIsVisibleChangeListener(isVisibleListeners.get(i));
                            }
                        }

                        synchronized (isSelectedListeners) {
                            int isSelectedListenersCount = isSelectedListeners.size();
                            for (int i = 0; i < isSelectedListenersCount; i++) {
                                oldItem.removeIsSelectedChangeListener(isSelectedListeners.get(i));
                            }
                        }

                        oldItem.detach();
                    }

                    for (IRenderableSeries newItem : newItems) {
                        newItem.attachTo(serviceContainer);

                        synchronized (isVisibleListeners) {
                            int isVialeListenersCount = isVisibleListeners.size();
                            for (int i = 0; i < isVialeListenersCount; i++) {
                                newItem.addIsVisibleChangeListener(isVisibleListeners.get(i));
                            }
                        }

                        synchronized (isSelectedListeners) {
                            int isSelectedListenersCount = isSelectedListeners.size();
                            for (int i = 0; i < isSelectedListenersCount; i++) {
                                newItem.addIsSelectedChangeListener(isSelectedListeners.get(i));
                            }
                        }
                    }


                    invalidateElement();
                }
            }
        });

        new LicenseFeatureValidator().validate(this);
    }

    // IRenderableSeries

    @Override
    public int getSeriesColor() {
        // The stack is shown with its first child's colour. An empty collection reports white.
        return this.size() > 0 ? this.get(0).getSeriesColor() : Color.WHITE;
    }

    @Override
    public PenStyle getStrokeStyle() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setStrokeStyle(PenStyle strokeStyle) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public float getOpacity() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setOpacity(float opacity) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setSelectedSeriesStyle(IStyle selectedSeriesStyle) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IStyle getSelectedSeriesStyle() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IPointMarker getPointMarker() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setPointMarker(IPointMarker pointMarker) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IDataSeries getDataSeries() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setDataSeries(IDataSeries dataSeries) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    // IRenderableSeriesCore

    @Override
    public boolean hasDataSeries() {

        // Starts at true and ANDs each child's answer. An empty collection therefore reports true,
        // and one child without data makes the result false.
        boolean hasDataSeries = true;

        int size = size();
        for (int i = 0; i < size; i++)
            hasDataSeries &= this.get(i).hasDataSeries();

        return hasDataSeries;
    }

    @Override
    public ResamplingMode getResamplingMode() {
        return resamplingModeProperty.getValue();
    }

    @Override
    public void setResamplingMode(ResamplingMode resamplingMode) {

        // The value is stored on the collection and also pushed to each child present at the time
        // of the call.
        resamplingModeProperty.setStrongValue(resamplingMode);

        int size = size();
        for (int i = 0; i < size; i++)
            this.get(i).setResamplingMode(resamplingMode);
    }

    @Override
    public String getXAxisId() {
        return xAxisIdProperty.getValue();
    }

    @Override
    public void setXAxisId(String xAxisId) {
        xAxisIdProperty.setStrongValue(xAxisId);
    }

    @Override
    public String getYAxisId() {
        return yAxisIdProperty.getValue();
    }

    @Override
    public void setYAxisId(String yAxisId) {
        yAxisIdProperty.setStrongValue(yAxisId);
    }

    @Override
    public IAxis getXAxis() {
        return xAxis;
    }

    @Override
    public IAxis getYAxis() {
        return yAxis;
    }

    @Override
    public boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    @Override
    public void setIsVisible(boolean isVisible) {
        isVisibleProperty.setStrongValue(isVisible);
    }


    @Override
    public boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }


    @Override
    public void setIsSelected(boolean isSelected) {
        isSelectedProperty.setStrongValue(isSelected);
    }

    /**
     * Only visibility decides whether the collection is updated or drawn, and isValidForDrawing
     * uses the same test.
     */
    @Override
    public boolean isValidForUpdate() {
        return getIsVisible();
    }

    @Override
    public boolean isValidForDrawing() {
        return isValidForUpdate();
    }

    @Override
    public void hitTest(HitTestInfo hitTestResult, float x, float y) {
        // Uses a default hit radius of 10.
        hitTest(hitTestResult, x, y, 10);
    }

    @Override
    public void hitTest(HitTestInfo hitTestResult, float x, float y, float hitTestRadius) {
        // Children are tested in list order and the first hit stops the search. A nested
        // collection has already set hitRenderableSeries to its own hit child, so only a plain
        // child overwrites it. For example, a miss on child 0 and a hit on child 1 leaves child 1
        // as the hit series and never tests child 2.
        int size = size();
        for (int i = 0; i < size; i++) {
            IStackedRenderableSeries item = get(i);

            item.hitTest(hitTestResult, x, y, hitTestRadius);
            if (hitTestResult.isHit) {
                if (!(item instanceof StackedSeriesCollectionBase))
                    hitTestResult.hitRenderableSeries = item;
                return;
            }
        }
    }

    @Override
    public void verticalSliceHitTest(HitTestInfo hitTestResult, float x, float y) {
        int size = size();
        for (int i = 0; i < size; i++) {
            IStackedRenderableSeries item = get(i);

            item.verticalSliceHitTest(hitTestResult, x, y);
            if (hitTestResult.isHit) {
                if (!(item instanceof StackedSeriesCollectionBase))
                    hitTestResult.hitRenderableSeries = item;
                return;
            }
        }
    }

    @Override
    public ISeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    @Override
    public void setSeriesInfoProvider(ISeriesInfoProvider seriesInfoProvider) {
        // Setting the same instance again does nothing. Otherwise the old provider is detached
        // from this collection before the new one is attached, and a redraw is asked for.
        if (this.seriesInfoProvider == seriesInfoProvider)
            return;

        AttachableHelper.tryDetachFrom(this, this.seriesInfoProvider);
        this.seriesInfoProvider = seriesInfoProvider;
        AttachableHelper.tryAttachTo(this, this.seriesInfoProvider);

        invalidateElement();
    }

    /**
     * These members are final, so subclasses cannot turn them into supported operations.
     */
    @Override
    public final ISeriesRenderPassData getCurrentRenderPassData() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final IRenderPassDataTransformation getRenderPassDataTransformation() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final void setRenderPassDataTransformation(IRenderPassDataTransformation renderPassDataTransformation) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public IPaletteProvider getPaletteProvider() {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void setPaletteProvider(IPaletteProvider paletteProvider) {
        throw new UnsupportedOperationException(OPERATION_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (isVisibleListeners) {
            if (!isVisibleListeners.contains(listener)) {
                isVisibleListeners.add(listener);

                int size = size();
                for (int i = 0; i < size; i++)
                    this.get(i).addIsVisibleChangeListener(listener);

            }
        }
    }

    @Override
    public final void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        // Removes the listener from the stored list and from every current child, even if it was
        // never stored.
        synchronized (isVisibleListeners) {
            isVisibleListeners.remove(listener);

            int size = size();
            for (int i = 0; i < size; i++)
                this.get(i).removeIsVisibleChangeListener(listener);
        }
    }

    @Override
    public final void addIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (isSelectedListeners) {
            if (!isSelectedListeners.contains(listener)) {
                isSelectedListeners.add(listener);

                int size = size();
                for (int i = 0; i < size; i++)
                    this.get(i).addIsSelectedChangeListener(listener);

            }
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
        // Same rules as removeIsVisibleChangeListener, applied to selection listeners.
        synchronized (isSelectedListeners) {
            isSelectedListeners.remove(listener);

            int size = size();
            for (int i = 0; i < size; i++)
                this.get(i).removeIsSelectedChangeListener(listener);
        }
    }

    @Override
    public void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState) {

        boolean updateStackedValues = false, canUpdateStackedValues = false;

        for (int i = 0; i < size(); i++) {

            IStackedRenderableSeries stackedRenderableSeries = this.get(i);

            // Asked before the child's own update, using the current coordinate calculators of
            // both axes and the viewport size.
            updateStackedValues |= stackedRenderableSeries.isUpdateOfStackedRenderPassDataRequired(xAxis.getCurrentCoordinateCalculator(),
                    yAxis.getCurrentCoordinateCalculator(), renderPassState.getViewportSize());

            stackedRenderableSeries.updateRenderPassData(xAxis, yAxis, renderPassState);

            canUpdateStackedValues |= stackedRenderableSeries.hasValidRenderPassData();
        }

        if (updateStackedValues && canUpdateStackedValues) {
            // Subclass hook that combines the children's freshly updated data into stacked values.
            updateStackedRenderPassDataValues(xAxis, yAxis);

            // The children's coordinates exist only after stacking, so their transformations are
            // told again; the notice each child sent from its own update saw no coordinates.
            // A nested collection has told its own children already.
            for (int i = 0; i < size(); i++) {
                final IStackedRenderableSeries item = this.get(i);
                if (item instanceof StackedSeriesCollectionBase)
                    continue;

                final IRenderPassDataTransformation transformation = item.getRenderPassDataTransformation();
                if (transformation != null)
                    transformation.onRenderPassDataChanged();
            }
        }

        // The axes are stored after the pass, so getXAxis and getYAxis return the axes of the most
        // recent pass.
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    protected abstract void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis);

    @Override
    public void attachTo(IServiceContainer services) {
        // The own container is attached first, and the parent surface is read from the given
        // services. Children present now are attached to this collection's own container.
        serviceContainer.attachTo(services);

        // The parent surface comes from the given services. It enables getContext,
        // invalidateElement and the collection observer's work.
        parentSurface = services.getService(IIxveVioSurface.class);


        int size = size();
        for (int i = 0; i < size; i++)
            get(i).attachTo(serviceContainer);

        AttachableHelper.tryAttachTo(this, seriesInfoProvider);
    }

    @Override
    public void detach() {

        // Steps run in the reverse order of attachTo: first the provider, then the children, then
        // the surface reference and finally the own container.
        AttachableHelper.tryDetachFrom(this, seriesInfoProvider);

        int size = size();
        for (int i = 0; i < size; i++)
            get(i).detach();

        parentSurface = null;

        serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public final Context getContext() {
        // Returns null while no parent surface is attached.
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // A hidden collection draws none of its children.
        if (!isValidForDrawing())
            return;

        int size = size();
        for (int i = 0; i < size; i++)
            this.get(i).onDraw(renderContext, assetManager);
    }

    @Override
    public void onRenderSurfaceChanged() {
        // Forwards the notice to each child, since the children own the drawing resources.
        int size = size();
        for (int i = 0; i < size; i++)
            this.get(i).onRenderSurfaceChanged();
    }

    @Override
    public final IReadWriteLock getRenderPassDataLock() {
        return renderPassDataLock;
    }

    @Override
    public final IReadWriteLock getDataSeriesLock() {
        return dataSeriesLock;
    }

    @Override
    public void invalidateElement() {

        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    @Override
    public void invalidateRenderPassData() {

        // The loop runs under this collection's suspension, and ending it in finally keeps the
        // suspension from staying active if a child throws.
        IUpdateSuspender invalidateSuspender = suspendUpdates();
        try {
            int size = size();
            for (int i = 0; i < size; i++)
                this.get(i).invalidateRenderPassData();
        } finally {
            invalidateSuspender.dispose();
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // do nothing
    }

    @Override
    public void update(IAssetManager2D assetManager, RenderPassState renderPassState) {

        int size = size();
        for (int i = 0; i < size; i++)
            this.get(i).update(assetManager, renderPassState);

        internalUpdate(assetManager, renderPassState);
    }

    /**
     * Subclass step for collection-level work after all children are updated.
     */
    protected abstract void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState);


    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }


    public final boolean getIsSuspended() {
        // The suspension state is read from UpdateSuspender for this instance.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // Each call creates a new suspender for this collection.
        return new UpdateSuspender(this);
    }

    /**
     * Ending a suspension asks for a single redraw through invalidateElement, which takes effect
     * only once this collection is no longer suspended and has a parent surface.
     */
    public void resumeUpdates(IUpdateSuspender suspender) {
        invalidateElement();
    }

    /**
     * Intentionally empty; the shown code keeps no count to decrease here.
     */
    public void decrementSuspend() {
        // ignored
    }

    public final AtomicInteger getUpdateSuspenderCount() {
        return suspenderCount;
    }

    private static final class LicenseFeatureValidator extends Credentials implements ILicenseProvider {
        public void validate(Object owner) {
            if (owner instanceof StackedSeriesCollectionBase) {
                // the result of the 2D feature check is evaluated but not stored
                final boolean isFeature2DAvailable = isLicenseValid() && hasFeature(FEATURE_2D);
            }
        }
    }
}
