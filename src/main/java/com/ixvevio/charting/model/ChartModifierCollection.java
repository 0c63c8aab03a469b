/*
 * Fans chart events out to every modifier in the collection. When attached with event
 * subscription, it subscribes to rendered and resized messages on the event aggregator. As a chart
 * listener it also receives property and collection change notifications identified by integer
 * ids, which it forwards to each modifier either directly or through ChangeListenerHelpers.
 * Attaching runs the core and base steps first, and detaching undoes the subscriptions before
 * them.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartResizeListener;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class ChartModifierCollection extends ChartModifierCollectionBase<IChartModifier> implements IChartResizeListener {
    /**
     * Tokens returned by the aggregator, kept so detach can unsubscribe those same subscriptions.
     */
    private MessageSubscriptionToken resizedToken;
    private MessageSubscriptionToken renderedToken;
    /**
     * The handlers are created once per collection, so each attach subscribes the same instances.
     */
    private final RenderedMessageHandler renderedHandler = new RenderedMessageHandler(this);
    private final ParentSurfaceResizedAction resizedHandler = new ParentSurfaceResizedAction(this);

    public ChartModifierCollection() {
        super();
    }

    public ChartModifierCollection(Collection<IChartModifier> data) {
        super(data);
    }

    @Override
    public void attachTo(IServiceContainer services, boolean subscribeToEvents) {
        super.attachTo(services, subscribeToEvents);

        // Only the aggregator subscriptions depend on this flag; super.attachTo has already
        // attached the modifiers and registered the chart listener.
        if (subscribeToEvents) {
            IEventAggregator eventAggregator = services.getService(IEventAggregator.class);
            renderedToken = eventAggregator.subscribe(RenderedMessage.class, renderedHandler);
            resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedHandler);
        }
    }

    @Override
    public void detach() {
        // Unsubscribing must come before super.detach, which clears the services and the
        // subscribed flag this block reads. The flag also skips unsubscribing tokens that were
        // never obtained.
        if (isSubscribedToEvents()) {
            IEventAggregator eventAggregator = getServices().getService(IEventAggregator.class);
            eventAggregator.unsubscribe(renderedToken);
            eventAggregator.unsubscribe(resizedToken);
        }

        super.detach();
    }

    /**
     * Forwards each resize message to every modifier in iteration order.
     */
    @Override
    public final void onParentSurfaceResized(ResizedMessage message) {
        for (IChartModifier item : this) {
            item.onParentSurfaceResized(message);
        }
    }

    /**
     * Reached through RenderedMessageHandler each time the aggregator delivers a RenderedMessage
     * after attachTo subscribed it.
     */
    public final void onRenderSurfaceRendered(RenderedMessage message) {
        for (IChartModifier item : this) {
            item.onRenderSurfaceRendered(message);
        }
    }

    /**
     * Called for annotation property change id 3 and passed on unchanged to every modifier.
     */
    public final void onAnnotationsDrasticallyChanged() {
        for (IChartModifier item : this) {
            item.onAnnotationsDrasticallyChanged();
        }
    }

    public final void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args) {
        for (IChartModifier item : this)
        {
            item.onAnnotationsCollectionChanged(args);
        }
    }

    /**
     * Ids 0 to 3 stand for renderable series, x axes, y axes and annotations, as the case labels
     * show. Any other id, including 4, is ignored here.
     */
    @Override
    public void onPropertyChanged(int propertyId) {
        switch (propertyId) {
            case 3: // annotations
                onAnnotationsDrasticallyChanged();
                break;
            case 1: // x axes
                ChangeListenerHelpers.onXAxesDrasticallyChanged(this);
                break;
            case 2: // y axes
                ChangeListenerHelpers.onYAxesDrasticallyChanged(this);
                break;
            case 0: // renderable series
                ChangeListenerHelpers.onRenderableSeriesDrasticallyChanged(this);
                break;
        }
    }

    /**
     * The unchecked casts rely on the id matching the element type of args. Id 4, the selected
     * series, is handled only for collection changes.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCollectionChanged(int propertyId, CollectionChangedEventArgs<?> args) {
        switch (propertyId) {
            case 3: // annotations
                onAnnotationsCollectionChanged((CollectionChangedEventArgs<IAnnotation>) args);
                break;
            case 1: // x axes
                ChangeListenerHelpers.onXAxesCollectionChanged(this, (CollectionChangedEventArgs<IAxis>) args);
                break;
            case 2: // y axes
                ChangeListenerHelpers.onYAxesCollectionChanged(this, (CollectionChangedEventArgs<IAxis>) args);
                break;
            case 4: // selected series
                ChangeListenerHelpers.onSelectedSeriesCollectionChanged(this, (CollectionChangedEventArgs<? extends IRenderableSeriesCore>) args);
                break;
            case 0: // renderable series
                ChangeListenerHelpers.onRenderableSeriesCollectionChanged(this, (CollectionChangedEventArgs<? extends IRenderableSeriesCore>) args);
                break;
        }

    }

    /**
     * This adapts the aggregator callback to onRenderSurfaceRendered.
     */
    private static class RenderedMessageHandler implements Action1<RenderedMessage> {

        private final ChartModifierCollection chartModifierCollection;

        private RenderedMessageHandler(ChartModifierCollection chartModifierCollection) {
            this.chartModifierCollection = chartModifierCollection;
        }

        @Override
        public void execute(RenderedMessage message) {
            chartModifierCollection.onRenderSurfaceRendered(message);
        }
    }
}
