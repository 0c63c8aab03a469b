/*
 * Keeps every item of an observable collection property attached to the holder's services.
 * Replacing the whole collection goes through onCollectionDrasticallyChanged, which detaches each
 * old item, moves this observer from the old collection to the new one and attaches each new item.
 * Item-level changes then arrive through onCollectionChanged, which detaches the removed items and
 * attaches the added ones. Both paths run under an update suspension on the holder, invalidate it,
 * and in a finally block notify the chart listener service if one is registered. The holder must
 * implement IServiceProvider, ISuspendable and IInvalidatableElement, because the casts fail
 * otherwise.
 */
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

public abstract class CollectionPropertyHelper<E> implements ICollectionObserver<E> {

    protected final IPropertyHolder propertyHolder;
    /**
     * The identifier reported to the chart listener service so listeners can tell which property
     * changed.
     */
    private final int propertyId;

    public CollectionPropertyHelper(IPropertyHolder propertyHolder, int propertyId) {
        this.propertyHolder = propertyHolder;
        this.propertyId = propertyId;
    }

    /**
     * Used when property is set
     */
    public void onCollectionDrasticallyChanged(ObservableCollection<E> oldCollection, ObservableCollection<E> newCollection) {
        final IServiceProvider serviceProvider = (IServiceProvider) propertyHolder;
        final IServiceContainer services = serviceProvider.getServices();
        // This may be null, and both notification sites check for that.
        final IChartListenerService chartListenerService = services.getService(IChartListenerService.class);
        IUpdateSuspender suspender = ((ISuspendable) propertyHolder).suspendUpdates();
        try {
            // A null old collection means the property is being set for the first time, so there
            // is nothing to detach.
            if (oldCollection != null) {
                for (int i = 0; i < oldCollection.size(); i++) {
                    E item = oldCollection.get(i);
                    detach(item);
                }

                oldCollection.removeObserver(this);
            }

            if (newCollection != null) {
                // Once registered, later additions and removals in this collection reach
                // onCollectionChanged.
                newCollection.addObserver(this);
                for (int i = 0; i < newCollection.size(); i++) {
                    E item = newCollection.get(i);
                    attachTo(item, services);
                }
            }

            // The holder is invalidated once, after all attaches and while still suspended, rather
            // than once per item.
            invalidatePropertyHolder();
        } finally {
            // The suspension is released before the listener is notified, so listeners see the
            // holder with updates resumed.
            suspender.dispose();
            if (chartListenerService != null) {
                chartListenerService.onPropertyChanged(propertyId);
            }
        }
    }

    protected abstract void detach(E item);

    protected abstract void attachTo(E item, IServiceContainer services);

    /**
     * Used when item was changed
     */
    @Override
    public void onCollectionChanged(ObservableCollection<E> collection, CollectionChangedEventArgs<E> args) throws Exception {
        // For a replace, old items are detached before new ones are attached, so an item that
        // appears in both lists ends up attached.
        List<E> oldItems = args.getOldItems();
        List<E> newItems = args.getNewItems();
        final IServiceProvider serviceProvider = (IServiceProvider) propertyHolder;
        final IServiceContainer services = serviceProvider.getServices();
        final IChartListenerService chartListenerService = services.getService(IChartListenerService.class);
        // Try-with-resources closes the suspender before the finally block runs, so here too the
        // listener is notified after updates resume.
        try (IUpdateSuspender suspender = ((ISuspendable) propertyHolder).suspendUpdates()) {
            //detach old
            for (int i = 0; i < oldItems.size(); i++) {
                detach(oldItems.get(i));
            }

            //attach new
            for (int i = 0; i < newItems.size(); i++) {
                attachTo(newItems.get(i), services);
            }

            ((IInvalidatableElement) propertyHolder).invalidateElement();
        } finally {
            if (chartListenerService != null) {
                // The original event args are forwarded, so listeners get the same old and new
                // item lists.
                chartListenerService.onCollectionChanged(propertyId, args);
            }
        }
    }

    /**
     * Only the whole-collection path calls this hook, so an override affects replacements but not
     * item-level changes.
     */
    protected void invalidatePropertyHolder() {
        ((IInvalidatableElement) propertyHolder).invalidateElement();
    }
}
