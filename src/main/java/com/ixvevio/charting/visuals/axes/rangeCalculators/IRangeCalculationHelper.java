package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

import java.util.Map;

public interface IRangeCalculationHelper<T extends Comparable<T>> extends IAttachable<IAxis> {

    /**
     * True recomputes even when the cached range is not marked dirty.
     */
    IRange<T> getDataRange(boolean forceCacheUpdate);

    IRange<T> getMaximumRange(boolean forceCacheUpdate);

    /**
     * Maps X axis ids to the X range to use. Series on unlisted X axes use that axis's visible
     * range.
     */
    IRange<T> getWindowedYRange(Map<String, IRange> xrangeMap);

    void onDataRangeChanged();

}
