/*
 * Holds the sorted-ascending and evenly-spaced flags of an x series and answers the provider
 * queries from them, while subclasses set the protected fields. Both flags start false until
 * clear() runs.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

public abstract class BaseDataDistributionCalculator<TX extends Comparable<TX>> implements IDataDistributionCalculator<TX> {

    protected boolean dataSortedAscending;
    protected boolean dataEvenlySpaced;

    @Override
    public final boolean isDataSortedAscending() {
        return this.dataSortedAscending;
    }

    @Override
    public final boolean isDataEvenlySpaced() {
        return this.dataEvenlySpaced;
    }

    @Override
    public void clear() {
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    @Override
    public void updateDataDistributionFlagsWhenRemovedValues() {
        // Removing values can break even spacing, but it leaves sortedness as it was.
        this.dataEvenlySpaced = false;
    }
}
