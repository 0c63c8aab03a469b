package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;

import java.util.Map;

public interface IRangeCalculationHelper<T extends Comparable<T>> extends IRangeCalculationHelperBase<T> {

    /**
     * True recomputes even when the cached range is not marked dirty.
     */
    IRange<T> getDataRange(boolean forceCacheUpdate);

    IRange<T> getMaximumRange(boolean forceCacheUpdate);

    /**
     * Maps X axis ids to the X coordinate calculator to use. Series on unlisted X axes use that
     * axis's current calculator.
     */
    IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCoordCalcs);

    void onDataRangeChanged();

}
