/*
 * ISmartList.findIndex, for one, uses binary search only when isDataSortedAscending is true.
 */
package com.ixvevio.data.model;

public interface IDataDistributionProvider {
    /**
     * True when each X value is no smaller than the one before.
     */
    boolean isDataSortedAscending();

    /**
     * True when neighbouring X values are all the same distance apart.
     */
    boolean isDataEvenlySpaced();
}
