/*
 * Combines list storage with the distribution flags, which findIndex consults to choose between
 * binary search and a scan.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

/**
 * A list that also knows how its values are distributed, and can search them.
 */
public interface ISmartList<T extends Comparable<T>> extends ISciList<T>, IDataDistributionProvider {
    boolean isEmpty();

    /**
     * T as a Class object, available at run time despite erasure.
     */
    Class<T> getItemsClass();

    /**
     * Finds a value: by binary search when the list is sorted ascending, otherwise by a scan.
     * See {@link SearchMode} for the index each mode returns; -1 when the list is empty.
     */
    int findIndex(T value, SearchMode searchMode);
}
