/*
 * Observable list of modifiers that attaches and detaches its items together with itself. attachTo
 * stores the services, the surface and the subscription flag, then attaches every item. A
 * collection observer keeps later additions and removals in step, and detach reverses the process
 * while the stored services are still available.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.IMotionEventManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChartModifierCollectionCore<T extends IChartModifierCore> extends
        ObservableCollection<T> implements IAttachable, IServiceProvider{
    private IServiceContainer services;
    private boolean attached = false;
    private boolean subscribedToEvents = false;
    private IIxveVioSurfaceBase surface;

    protected ChartModifierCollectionCore() {
        this(Collections.<T>emptyList());
    }

    protected ChartModifierCollectionCore(Collection<T> data) {
        super(data);

        // Removed items are detached whether or not the collection is attached, while added items
        // are attached only after attachTo has run.
        addObserver(new ICollectionObserver<T>() {

            public void onCollectionChanged(ObservableCollection<T> sender,
                                            CollectionChangedEventArgs<T> args) {
                List<T> oldItems = args.getOldItems();
                List<T> newItems = args.getNewItems();

                if (oldItems != null) {
                    detachItems(oldItems);
                }

                if (newItems != null && attached) {
                    attachItems(newItems);
                }
            }
        });
    }

    /**
     * Each item is attached with the stored services and, when events are subscribed, registered
     * with the motion event manager for the stored surface. The services and surface must already
     * be set.
     */
    private void attachItems(Collection<T> items) {
        for (IChartModifierCore item : items) {
            item.attachTo(services);
            if (subscribedToEvents) {
                IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
                motionEventManager.subscribe(surface, item);
            }
        }
    }

    private void detachItems(Collection<T> items) {
        for (IChartModifierCore item : items) {
            if (subscribedToEvents) {
                IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
                motionEventManager.unsubscribe(item);
            }

            item.detach();
        }
    }

    @Override
    public IServiceContainer getServices() {
        return services;
    }

    /**
     * Defaults to subscribing to events.
     */
    @Override
    public final void attachTo(IServiceContainer services) {
        attachTo(services, true);
    }

    /**
     * The fields are set before attachItems because it reads services, subscribedToEvents and
     * surface.
     */
    public void attachTo(IServiceContainer services, boolean subscribeToEvents) {
        this.services = services;
        this.attached = true;
        this.subscribedToEvents = subscribeToEvents;

        surface = services.getService(IIxveVioSurfaceBase.class);
        attachItems(this);
    }

    @Override
    public void detach() {
        // Items are detached first, while the services and the subscription flag still allow them
        // to be unsubscribed from motion events.
        detachItems(this);
        this.surface = null;
        this.services = null;
        this.attached = false;
        this.subscribedToEvents = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    protected final boolean isSubscribedToEvents() {
        return subscribedToEvents;
    }
}
