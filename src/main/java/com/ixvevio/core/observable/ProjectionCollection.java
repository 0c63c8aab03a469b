/*
 * Maintains a list of projected values that mirrors a source ObservableCollection item for item,
 * computing a projection only for source items it has not yet seen. Every source change, and every
 * new source, runs synchronize. It matches source items by identity against projectedItems and
 * edits both lists at the same index, so the two stay aligned.
 */
package com.ixvevio.core.observable;

import com.ixvevio.core.common.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one projection of each item of a source collection, made by the projection function, in
 * source order, and follows the source's changes: a removed source item removes its projection,
 * an added one adds a new projection. Setting another source (or null) drops the projections of
 * the old source and projects the new one. The list is changed only through the source.
 *
 * @param <T1> the type of the projections
 * @param <T2> the type of the source items
 */
public class ProjectionCollection<T1, T2> extends ObservableCollection<T1> {
    private final Func1<T2, T1> projection;
    /**
     * The source item of each projection, at the same index.
     */
    private final List<T2> projectedItems = new ArrayList<>();
    private ObservableCollection<T2> source;

    /**
     * Whatever kind of change the args report, a full resync follows.
     */
    private final ICollectionObserver<T2> sourceObserver = new ICollectionObserver<T2>() {
        @Override
        public void onCollectionChanged(ObservableCollection<T2> sender, CollectionChangedEventArgs<T2> args) {
            synchronize();
        }
    };

    public ProjectionCollection(Func1<T2, T1> projection) {
        this.projection = projection;
    }

    public ProjectionCollection(ObservableCollection<T2> source, Func1<T2, T1> projection) {
        this(projection);
        setSourceCollection(source);
    }

    public void setSourceCollection(ObservableCollection<T2> source) {
        // The old source is unhooked first so it stops driving resyncs; a null source leaves the
        // list empty with no observer registered.
        if (this.source != null) {
            this.source.removeObserver(sourceObserver);
        }
        this.source = source;
        synchronize();
        if (source != null) {
            source.addObserver(sourceObserver);
        }
    }

    private void synchronize() {
        final List<T2> items = source != null ? source : Collections.<T2>emptyList();

        // Pass one runs backwards so removals keep the lower indexes valid. Example: projected [a,
        // b, c] against source [a, c, d] loses b, leaving [a, c].
        for (int i = projectedItems.size() - 1; i >= 0; i--) {
            if (!containsSame(items, projectedItems.get(i))) {
                projectedItems.remove(i);
                remove(i);
            }
        }

        // Pass two inserts a new projection wherever the item at i differs or the list is too
        // short; in the example a and c match, and d is projected and added at index 2.
        for (int i = 0; i < items.size(); i++) {
            final T2 item = items.get(i);
            if (i >= projectedItems.size() || projectedItems.get(i) != item) {
                projectedItems.add(i, item);
                add(i, projection.func(item));
            }
        }

        // Pass three trims projections beyond the source's size, so both lists end the same
        // length.
        for (int i = projectedItems.size() - 1; i >= items.size(); i--) {
            projectedItems.remove(i);
            remove(i);
        }
    }

    private static boolean containsSame(List<?> items, Object item) {
        // Presence is decided by reference identity, not equals.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) == item) {
                return true;
            }
        }
        return false;
    }
}
