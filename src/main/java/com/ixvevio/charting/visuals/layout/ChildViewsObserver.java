/*
 * Mirrors changes to an observable collection of views onto a container view group. For each
 * change event, every removed view is detached and every added view is attached. Each view is
 * handled by its own task sent through Dispatcher.runOnUiThread. addView appends, so the
 * container's child order follows the order in which views arrive, not their positions in the
 * collection.
 */
package com.ixvevio.charting.visuals.layout;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;

import java.util.List;

final class ChildViewsObserver implements ICollectionObserver<View> {

    private final ViewGroup container;

    ChildViewsObserver(final ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onCollectionChanged(final ObservableCollection<View> sender, final CollectionChangedEventArgs<View> e)
            throws Exception {
        // Removals for an event are scheduled before its additions.
        List<View> oldItems = e.getOldItems();
        for (int i = 0; i < oldItems.size(); i++) {
            final View child = oldItems.get(i);
            // A fresh final local per iteration gives each runnable its own view to act on.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeView(child);
                }
            });
        }
        List<View> newItems = e.getNewItems();
        for (int i = 0; i < newItems.size(); i++) {
            final View child = newItems.get(i);
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.addView(child);
                }
            });
        }
    }
}
