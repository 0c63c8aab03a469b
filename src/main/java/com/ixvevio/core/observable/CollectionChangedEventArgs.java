/*
 * Carries the two lists by reference without copying; ObservableCollection passes immutable
 * Collections empty or singleton lists, or fresh ArrayList copies it builds for bulk changes.
 */
package com.ixvevio.core.observable;

import java.util.List;

/**
 * The items one change of an ObservableCollection removed and added. Both lists are never null;
 * a list is empty when the change removed or added nothing.
 */
public final class CollectionChangedEventArgs<T> {
    private final List<T> oldItems;
    private final List<T> newItems;

    public CollectionChangedEventArgs(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    public List<T> getOldItems() {
        return oldItems;
    }

    public List<T> getNewItems() {
        return newItems;
    }
}
