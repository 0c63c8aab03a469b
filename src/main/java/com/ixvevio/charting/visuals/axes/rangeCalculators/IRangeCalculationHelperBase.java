/*
 * Cache contract: onDataRangeChanged only marks the cache dirty, and the next getter call
 * recomputes it, as does any call with forceCacheUpdate true.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * Computes and caches the data range and the maximum range of the axis it is attached to.
 */
public interface IRangeCalculationHelperBase<T extends Comparable<T>> extends IAttachable {

    /**
     * True recomputes even when the cached range is not marked dirty.
     */
    IRange<T> getDataRange(boolean forceCacheUpdate);

    /**
     * The same cache rule as getDataRange applies to the maximum range.
     */
    IRange<T> getMaximumRange(boolean forceCacheUpdate);

    /**
     * Marks the cached ranges dirty.
     */
    void onDataRangeChanged();
}
