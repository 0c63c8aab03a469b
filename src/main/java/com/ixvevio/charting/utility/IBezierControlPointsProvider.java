/*
 * Contract for filling per-segment Bezier control-point arrays from knot coordinates, plus a hook
 * that lets an implementation widen the index range of points given to it.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IndexRange;

public interface IBezierControlPointsProvider {
    void getBezierCurveControlPoints(final FloatValues xValues, final FloatValues yValues,
            final FloatValues xValues1, final FloatValues yValues1,
            final FloatValues xValues2, final FloatValues yValues2,
            int xValuesCount);
    void adjustXPointRange(IndexRange x, IDataSeries<?, ?> ds, ICoordinateCalculator xAxisCoordCalc);
}
