/*
 * Overrides each ArrayList mutator to change the list through the superclass first and then pass
 * one CollectionChangedEventArgs to notifyObservers, so observers see the list already changed.
 * Bulk removals and inserts report all their items in one event. Observers are called in the order
 * added, and one added twice is called twice.
 */
package com.ixvevio.core.observable;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An ArrayList that tells its observers about every change, after the change, with the removed
 * and added items. An exception thrown by an observer is logged, and the other observers are
 * still called.
 */
public class ObservableCollection<T> extends ArrayList<T> {
    private final ArrayList<ICollectionObserver<T>> observers = new ArrayList<>();

    public ObservableCollection() {
    }

    public ObservableCollection(int capacity) {
        super(capacity);
    }

    public ObservableCollection(Collection<? extends T> collection) {
        super(collection);
    }

    public void addObserver(ICollectionObserver<T> observer) {
        observers.add(observer);
    }

    public void removeObserver(ICollectionObserver<T> observer) {
        observers.remove(observer);
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        notifyObservers(Collections.<T>emptyList(), Collections.singletonList(item));
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        // Observers learn only the item, not the index it went to.
        notifyObservers(Collections.<T>emptyList(), Collections.singletonList(item));
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        return insertAll(size(), items);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        return insertAll(index, items);
    }

    @Override
    public T set(int index, T item) {
        final T oldItem = super.set(index, item);
        // Reported as one removal plus one addition even when the same object is set again.
        notifyObservers(Collections.singletonList(oldItem), Collections.singletonList(item));
        return oldItem;
    }

    @Override
    public T remove(int index) {
        final T oldItem = super.remove(index);
        notifyObservers(Collections.singletonList(oldItem), Collections.<T>emptyList());
        return oldItem;
    }

    @Override
    public boolean remove(Object item) {
        // indexOf matches by equals, so with duplicates only the first equal element is removed
        // and reported.
        final int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        final T oldItem = super.remove(index);
        notifyObservers(Collections.singletonList(oldItem), Collections.<T>emptyList());
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> items) {
        return removeWhere(items, true);
    }

    @Override
    public boolean retainAll(Collection<?> items) {
        return removeWhere(items, false);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // The range is copied first because subList is a view over the very elements the removal
        // takes away.
        final List<T> oldItems = new ArrayList<>(subList(fromIndex, toIndex));
        super.removeRange(fromIndex, toIndex);
        if (!oldItems.isEmpty()) {
            notifyObservers(oldItems, Collections.<T>emptyList());
        }
    }

    @Override
    public void clear() {
        final List<T> oldItems = new ArrayList<>(this);
        super.clear();
        if (!oldItems.isEmpty()) {
            notifyObservers(oldItems, Collections.<T>emptyList());
        }
    }

    // The helpers below call only ArrayList's own methods, so a subclass that wraps the public
    // methods (for example in a lock) is not re-entered.
    private boolean insertAll(int index, Collection<? extends T> items) {
        // Copying first keeps the event list independent of later changes to the argument and lets
        // addAll(this) insert a stable snapshot; a null argument fails here, before the list
        // changes.
        final List<T> newItems = new ArrayList<>(items);
        super.addAll(index, newItems);
        // super.addAll has already run, but with an empty input the list is unchanged, so nothing
        // is reported.
        if (newItems.isEmpty()) {
            return false;
        }
        notifyObservers(Collections.<T>emptyList(), newItems);
        return true;
    }

    /**
     * Removes the items that are (or, with contained false, are not) in items, in one change.
     */
    private boolean removeWhere(Collection<?> items, boolean contained) {
        final List<T> oldItems = new ArrayList<>();
        // Walks from the end so removing index i does not shift the indices still to be visited,
        // and add(0, ...) restores the original order. Example: [a, b, c, b] with removeAll([b])
        // removes index 3, then 1, reports [b, b] and leaves [a, c].
        for (int i = size() - 1; i >= 0; i--) {
            if (items.contains(super.get(i)) == contained) {
                oldItems.add(0, super.remove(i));
            }
        }
        if (oldItems.isEmpty()) {
            return false;
        }
        notifyObservers(oldItems, Collections.<T>emptyList());
        return true;
    }

    private void notifyObservers(List<T> oldItems, List<T> newItems) {
        final CollectionChangedEventArgs<T> args = new CollectionChangedEventArgs<>(oldItems, newItems);
        // A copy, so observers may add or remove observers while they are called.
        for (ICollectionObserver<T> observer : new ArrayList<>(observers)) {
            try {
                // An observer that changes this collection starts a nested round of notifications
                // before the remaining observers of the outer change run.
                observer.onCollectionChanged(this, args);
            } catch (Exception e) {
                // Only Exception is caught; an Error leaves this method and skips the later
                // observers.
                IxveVioDebugLogger.instance().handleException(e);
            }
        }
    }
}
