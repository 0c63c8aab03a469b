/*
 * Fan-out listener service: it is itself a chart listener, and it forwards each property or
 * collection change it receives to every registered listener, walking the list by index.
 */
package com.ixvevio.charting.visuals.changeListener;

import com.ixvevio.core.observable.CollectionChangedEventArgs;

import java.util.ArrayList;

/**
 * Calls every listener, in the order they were added, for each change.
 */
public abstract class ChartChangeServiceBase implements IChartListenerService {
    /**
     * A plain list, so a listener added twice is called twice for each change and must be removed
     * twice.
     */
    private final ArrayList<IChartListener> listeners = new ArrayList<>();

    @Override
    public void addListener(IChartListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IChartListener listener) {
        // Matches by equals and drops only the first match; removing an unknown listener does
        // nothing.
        listeners.remove(listener);
    }

    @Override
    public void onPropertyChanged(int propertyId) {
        // size() is read on every pass, so a listener added during dispatch is also called for the
        // current change.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPropertyChanged(propertyId);
        }
    }

    @Override
    public void onCollectionChanged(int collectionId, CollectionChangedEventArgs<?> eventArgs) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCollectionChanged(collectionId, eventArgs);
        }
    }
}
