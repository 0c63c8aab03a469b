/*
 * Holds the sorted and evenly-spaced flags for heatmap data and answers the provider queries from
 * them. Unlike the x-only base, it has no removal hook.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

public abstract class BaseHeatmapDataDistributionCalculator<TX extends Comparable<TX>, TY extends Comparable<TY>> implements IHeatmapDataDistributionCalculator<TX, TY> {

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
        // An empty series counts as both sorted and evenly spaced.
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }
}
