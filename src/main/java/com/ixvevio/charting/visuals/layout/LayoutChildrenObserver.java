/*
 * Mirrors an observable list of views into a ViewGroup: each removed view is taken out of the
 * container and each added view is appended. Every removal and addition is handed to
 * Dispatcher.runOnUiThread, with removals for a change handed over before its additions.
 */
package com.ixvevio.charting.visuals.layout;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;

import java.util.List;

final class LayoutChildrenObserver implements ICollectionObserver<View> {
    private final ViewGroup container;

    LayoutChildrenObserver(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onCollectionChanged(ObservableCollection<View> sender, CollectionChangedEventArgs<View> args) throws Exception {
        final List<View> oldItems = args.getOldItems();
        for (int i = 0; i < oldItems.size(); i++) {
            final View oldView = oldItems.get(i);
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeView(oldView);
                }
            });
        }

        final List<View> newItems = args.getNewItems();
        for (int i = 0; i < newItems.size(); i++) {
            // The view is copied into a final local so the anonymous Runnable can capture it.
            final View view = newItems.get(i);
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // addView without an index appends at the end, so child order follows the
                    // order of additions, not the item's index in the collection.
                    container.addView(view);
                }
            });
        }
    }
}
