/*
 * Linear, single-pass queries: all, any, count and where; first and single in throwing and
 * null-returning forms; last over an ISciList; an emptiness test; and an identity-based add. Each
 * predicate method walks the Iterable in order and calls select once per item it visits. all, any,
 * first and firstOrDefault stop at the first decisive item, while count, where and singleOrDefault
 * visit every item.
 */
package com.ixvevio.core.utility;

import com.ixvevio.core.common.Predicate;
import com.ixvevio.data.model.ISciList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Queries over lists with a Predicate.
 */
public final class ListUtil {
    private ListUtil() {
    }

    public static <T> boolean all(Iterable<T> items, Predicate<? super T> predicate) {
        // An empty iterable gives true here and false from any, since no item decides otherwise.
        for (T item : items) {
            if (!predicate.select(item)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean any(Iterable<T> items, Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.select(item)) {
                return true;
            }
        }
        return false;
    }

    public static <T> int count(Iterable<T> items, Predicate<? super T> predicate) {
        int count = 0;
        for (T item : items) {
            if (predicate.select(item)) {
                count++;
            }
        }
        return count;
    }

    public static <T> List<T> where(Iterable<T> items, Predicate<? super T> predicate) {
        // The result is a new ArrayList in source order; changing it leaves items untouched.
        final List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.select(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The first match; throws NoSuchElementException when there is none.
     */
    public static <T> T first(Iterable<T> items, Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.select(item)) {
                return item;
            }
        }
        throw new NoSuchElementException("No item matches the predicate");
    }

    /**
     * The first match, or null.
     */
    public static <T> T firstOrDefault(Iterable<T> items, Predicate<? super T> predicate) {
        // A null return means either no match or a match that is itself null.
        for (T item : items) {
            if (predicate.select(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The first item, or null for an empty list.
     */
    public static <T> T firstOrDefault(List<T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The only match; throws NoSuchElementException when there is none and
     * UnsupportedOperationException when there are several.
     */
    public static <T> T single(Iterable<T> items, Predicate<? super T> predicate) {
        // Delegates to singleOrDefault, so several matches throw UnsupportedOperationException
        // before the empty check runs.
        final T result = singleOrDefault(items, predicate);
        if (result == null) {
            throw new NoSuchElementException("No item matches the predicate");
        }
        return result;
    }

    /**
     * The only match, or null when there is none; throws UnsupportedOperationException when
     * there are several.
     */
    public static <T> T singleOrDefault(Iterable<T> items, Predicate<? super T> predicate) {
        T result = null;
        // A separate flag, rather than a null test on result, so a second match is still caught
        // after a first match that was null.
        boolean found = false;
        for (T item : items) {
            if (predicate.select(item)) {
                if (found) {
                    throw new UnsupportedOperationException("More than one item matches the predicate");
                }
                found = true;
                result = item;
            }
        }
        return result;
    }

    /**
     * The last value; throws NoSuchElementException for an empty list.
     */
    public static <T extends Comparable<T>> T last(ISciList<T> items) {
        final int size = items.size();
        if (size == 0) {
            throw new NoSuchElementException("The list is empty");
        }
        return items.get(size - 1);
    }

    /**
     * The last value, or null for an empty list.
     */
    public static <T extends Comparable<T>> T lastOrDefault(ISciList<T> items) {
        final int size = items.size();
        return size == 0 ? null : items.get(size - 1);
    }

    /**
     * Whether items is null or an empty Collection or ISciList.
     */
    public static boolean isNullOrEmpty(Object items) {
        // Objects that are neither a Collection nor an ISciList, such as arrays, count as not
        // empty.
        if (items == null) {
            return true;
        }
        if (items instanceof Collection) {
            return ((Collection<?>) items).isEmpty();
        }
        return items instanceof ISciList && ((ISciList<?>) items).size() == 0;
    }

    /**
     * Adds the item unless this very instance is already in the list.
     */
    public static <T> void safeAddExact(List<T> items, T item) {
        // Uses ==, not equals, so an equal but distinct instance is still added; the scan is
        // linear in the list's size.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) == item) {
                return;
            }
        }
        items.add(item);
    }
}
