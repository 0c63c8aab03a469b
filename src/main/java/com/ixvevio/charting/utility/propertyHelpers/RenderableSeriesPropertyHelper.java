/*
 * Adds selection tracking for renderable series to the attachable collection handling. Each
 * attached series gets one shared listener that adds the series to selectedRenderableSeries or
 * removes it from that collection whenever its selected flag changes. Detaching a series drops the
 * listener and removes the series from the selection. Changes to the selection collection are
 * forwarded to the chart listener service under their own event id, while changes to the series
 * collection use the id given to the base class.
 */
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesChangeListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

public class RenderableSeriesPropertyHelper<E extends IRenderableSeriesCore> extends AttachableCollectionPropertyHelper<E> {

    /**
     * The event id reported for changes to the selection collection, kept apart from the id of the
     * series collection.
     */
    private final int selectedRenderableSeriesEventId;
    /**
     * Supplied by the caller and shared with it, so the caller sees the selection that this helper
     * maintains.
     */
    private final ObservableCollection<E> selectedRenderableSeries;

    /**
     * A single listener instance is shared by all series, which lets the remove calls in attachTo
     * and detach find it by identity.
     */
    private final RenderableSeriesChangeListener selectionChangeListener = new RenderableSeriesChangeListener() {

        @Override
        public void onRenderableSeriesChanged(IRenderableSeriesCore renderableSeries) {

            if (renderableSeries.getIsSelected())
                selectedRenderableSeries.add((E) renderableSeries);
            else
                selectedRenderableSeries.remove((E) renderableSeries);
        }
    };

    private final ICollectionObserver<E> collectionObserver = new ICollectionObserver<E>() {

        @Override
        public void onCollectionChanged(ObservableCollection<E> collection, CollectionChangedEventArgs<E> args) throws Exception {
            // The service is looked up on every event, so a listener service registered after
            // construction is still reached.
            final IChartListenerService chartListenerService = ((IServiceProvider) propertyHolder).getServices().getService(IChartListenerService.class);
            if (chartListenerService != null)
                chartListenerService.onCollectionChanged(selectedRenderableSeriesEventId, args);
        }
    };

    public RenderableSeriesPropertyHelper(final IPropertyHolder propertyHolder,
                                          int renderableSeriesEventId,
                                          ObservableCollection<E> selectedRenderableSeriesCollection,
                                          int selectedRenderableSeriesEventId) {
        super(propertyHolder, renderableSeriesEventId);
        this.selectedRenderableSeries = selectedRenderableSeriesCollection;
        this.selectedRenderableSeriesEventId = selectedRenderableSeriesEventId;
        // Registered in the constructor, so selection changes are forwarded even before any series
        // is attached.
        this.selectedRenderableSeries.addObserver(this.collectionObserver);
    }

    @Override
    protected void detach(E item) {
        // The listener is removed first, so removing the series below cannot be undone by a later
        // flag change on the detached series.
        item.removeIsSelectedChangeListener(selectionChangeListener);
        selectedRenderableSeries.remove(item);
        super.detach(item);
    }

    @Override
    protected void attachTo(E item, IServiceContainer services) {
        super.attachTo(item, services);
        // Removing before adding keeps a series that is attached twice from holding two
        // registrations of the listener.
        item.removeIsSelectedChangeListener(selectionChangeListener);
        item.addIsSelectedChangeListener(selectionChangeListener);
        // The contains check keeps a series that is already selected from being listed twice, for
        // example when a collection holding that series is reassigned.
        if (item.getIsSelected() && !selectedRenderableSeries.contains(item))
            selectedRenderableSeries.add(item);
    }
}
