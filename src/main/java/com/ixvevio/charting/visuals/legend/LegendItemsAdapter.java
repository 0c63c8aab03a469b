/*
 * Base legend adapter that owns an observable data set and a list of observers. Any change event
 * from the current data set, and any replacement of the set, becomes a notifyDataSetChanged to
 * every observer. notifyDataSetUpdated is sent only when called explicitly, to request a rebind
 * without resizing. Registering, removing and notifying all lock the observer list, so
 * registration from another thread cannot overlap a notify loop.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.ArrayList;

public abstract class LegendItemsAdapter<TSource> {
    /**
     * The legend uses this factory when it needs new rows.
     */
    public final ILegendItemsFactory legendItemsFactory;

    private final ArrayList<IAdapterDataObserver> observers = new ArrayList<IAdapterDataObserver>();

    private ObservableCollection<TSource> dataSet;
    /**
     * A single instance, so it can be removed from the old set when the set is replaced.
     */
    private final ICollectionObserver<TSource> dataSetObserver = new ICollectionObserver<TSource>() {
        @Override
        public void onCollectionChanged(ObservableCollection<TSource> sender, CollectionChangedEventArgs<TSource> e) throws Exception {
            notifyDataSetChanged();
        }
    };

    protected LegendItemsAdapter(ILegendItemsFactory legendItemsFactory) {
        this.legendItemsFactory = legendItemsFactory;
        // No observers exist yet, so this first notify reaches nobody.
        setDataSet(new ObservableCollection<TSource>());
    }

    public final void setDataSet(ObservableCollection<TSource> collection) {
        // Passing the same set again does nothing. A null set is allowed: the old set is detached,
        // and the legend's tasks skip binding.
        if(dataSet == collection) {
            return;
        }
        if(dataSet != null) {
            dataSet.removeObserver(dataSetObserver);
        }

        dataSet = collection;

        if(dataSet != null) {
            dataSet.addObserver(dataSetObserver);
        }

        notifyDataSetChanged();
    }

    public final ObservableCollection<TSource> getDataSet() {
        return dataSet;
    }

    public final void notifyDataSetChanged() {
        synchronized (observers) {
            // Callbacks run while the lock is held, on the thread that notifies; the legend's
            // callbacks only post work to the UI thread.
            for(int i = 0, length = observers.size(); i < length; i++) {
                observers.get(i).onDataSetChanged();
            }
        }
    }

    public final void notifyDataSetUpdated() {
        synchronized (observers) {
            for(int i = 0, length = observers.size(); i < length; i++) {
                observers.get(i).onDataSetUpdated();
            }
        }
    }

    public final void registerAdapterDataObserver(IAdapterDataObserver adapterDataObserver) {
        synchronized (observers) {
            // Duplicates are kept, so registering twice gives two callbacks per notification;
            // remove drops only the first match.
            observers.add(adapterDataObserver);
        }
    }

    public final void unregisterAdapterDataObserver(IAdapterDataObserver adapterDataObserver) {
        synchronized (observers) {
            observers.remove(adapterDataObserver);
        }
    }

    public interface IAdapterDataObserver {
        void onDataSetUpdated();
        void onDataSetChanged();
    }
}
