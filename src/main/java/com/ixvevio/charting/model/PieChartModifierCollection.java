/*
 * Holds the pie chart modifiers and fans chart events out to them. On a primary attach it
 * subscribes to pie-rendered and resize messages on the service container's event aggregator, and
 * keeps the tokens so detach can unsubscribe them before the base detach runs. Rendered messages
 * reach onPieRenderSurfaceRendered through a nested action, and resize messages go through a
 * ParentSurfaceResizedAction built over this collection. Property and collection change codes are
 * routed by switch either to ChangeListenerHelpers or to per-modifier segment callbacks, which
 * call every modifier in index order.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.utility.ChangeListenerHelpers;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

public class PieChartModifierCollection extends ChartModifierCollectionBase<IPieChartModifier> {

    /**
     * Both actions are created once per collection, so every primary attach passes the same
     * instances to subscribe.
     */
    private final RenderedMessageAction renderedAction = new PieChartModifierCollection.RenderedMessageAction(this);

    /**
     * Passes this collection as the listener list; the action keeps that reference, so resize
     * messages reach whichever modifiers are present when they arrive.
     */
    private final ParentSurfaceResizedAction resizedAction = new ParentSurfaceResizedAction(this);

    private MessageSubscriptionToken renderedToken;
    private MessageSubscriptionToken resizedToken;

    public PieChartModifierCollection() {
        super();
    }

    public PieChartModifierCollection(Collection<IPieChartModifier> modifiers) {
        super(modifiers);
    }

    @Override
    public void attachTo(IServiceContainer services, boolean isPrimaryAttach) {
        super.attachTo(services, isPrimaryAttach);

        // A non-primary attach only runs the base attach and adds no subscriptions.
        if (isPrimaryAttach) {
            IEventAggregator eventAggregator = services.getService(IEventAggregator.class);
            renderedToken = eventAggregator.subscribe(PieChartRenderedMessage.class, renderedAction);
            resizedToken = eventAggregator.subscribe(ResizedMessage.class, resizedAction);
        }
    }

    @Override
    public void detach() {
        // When isSubscribedToEvents() is false, unsubscription is skipped; otherwise both tokens
        // are released before the base detach runs.
        if (isSubscribedToEvents()) {
            IEventAggregator eventAggregator = getServices().getService(IEventAggregator.class);
            eventAggregator.unsubscribe(renderedToken);
            eventAggregator.unsubscribe(resizedToken);
        }

        super.detach();
    }

    /**
     * Static nested class that holds an explicit reference to its collection and forwards each
     * rendered message to it.
     */
    private static class RenderedMessageAction implements Action1<PieChartRenderedMessage> {
        private final PieChartModifierCollection collection;

        RenderedMessageAction(PieChartModifierCollection collection) {
            this.collection = collection;
        }

        @Override
        public void execute(PieChartRenderedMessage elem) {
            collection.onPieRenderSurfaceRendered(elem);
        }
    }

    /**
     * Each modifier receives the same message object, in list order from index 0.
     */
    public final void onPieRenderSurfaceRendered(PieChartRenderedMessage args) {
        for (int i = 0, size = size(); i < size; i++) {
            get(i).onPieRenderSurfaceRendered(args);
        }
    }

    public final void onSegmentCollectionDrasticallyChanged() {
        for (int i = 0, size = size(); i < size; i++) {
            get(i).onSegmentCollectionDrasticallyChanged();
        }
    }

    public final void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        for (int i = 0, size = size(); i < size; i++) {
            get(i).onSegmentsCollectionChanged(args);
        }
    }

    public final void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        for (int i = 0, size = size(); i < size; i++) {
            get(i).onSelectedSegmentsCollectionChanged(args);
        }
    }

    /**
     * Code 0 reports through ChangeListenerHelpers that the renderable series changed drastically,
     * and code 2 tells each modifier that the segment collection changed drastically; any other
     * code is ignored.
     */
    @Override
    public void onPropertyChanged(int propertyCode) {
        switch (propertyCode) {
            case 0:
                ChangeListenerHelpers.onRenderableSeriesDrasticallyChanged(this);
                break;
            case 2:
                onSegmentCollectionDrasticallyChanged();
                break;
        }
    }

    /**
     * The casts are unchecked, so the args passed with each code must carry the element type that
     * its branch expects, or a ClassCastException can surface later where elements are read. Codes
     * other than 0 to 3 are ignored.
     */
    @Override
    public void onCollectionChanged(int collectionPropertyCode, CollectionChangedEventArgs<?> args) {
        switch (collectionPropertyCode) {
            case 0:
                ChangeListenerHelpers.onRenderableSeriesCollectionChanged(this, (CollectionChangedEventArgs<? extends IRenderableSeriesCore>)args);
                break;
            case 1:
                ChangeListenerHelpers.onSelectedSeriesCollectionChanged(this, (CollectionChangedEventArgs<? extends IRenderableSeriesCore>)args);
                break;
            case 2:
                onSegmentsCollectionChanged((CollectionChangedEventArgs<IPieSegment>)args);
                break;
            case 3:
                onSelectedSegmentsCollectionChanged((CollectionChangedEventArgs<IPieSegment>)args);
                break;
        }
    }
}
