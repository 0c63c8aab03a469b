/*
 * Computes control points for a smooth cubic curve through the knots, treating each coordinate on
 * its own. The first control points come from a tridiagonal system solved with the Thomas
 * algorithm, and the second ones follow from them. X is solved once across all points, while y is
 * solved separately for each run of non-NaN values, so NaN entries split the curve and an isolated
 * point gets no segment. The scratch buffer is instance state reused on every call, so calls on
 * one instance must not overlap.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IndexRange;

public class DefaultBezierControlPointsProvider implements IBezierControlPointsProvider {
    private static void setSegmentControlPoints(
            final float[] firstControlPoints,
            final float[] secondControlPoints,
            final float[] knots,
            final int i) {
        // Single-segment case: the controls split the chord into thirds, so knots 0 and 3 give
        // controls 1 and 2.
        float p = knots[i];
        float p_1 = knots[i + 1];
        firstControlPoints[i] = (2 * p + p_1) / 3;
        secondControlPoints[i] = 2 * firstControlPoints[i] - p;
    }

    private final FloatValues tempBuffer = new FloatValues();

    private static void solveControlPointRange(
            final float[] firstControlPoints,
            final float[] secondControlPoints,
            final float[] knots,
            final int first,
            final int last,
            final float[] temp) {
        // Covers segments first to last - 1 and needs at least two of them; both callers only pass
        // ranges where last - first is two or more.
        int lastButOne = last - 1;

        /*rhs vector*/
        for (int i = first + 1; i < lastButOne; i++) {
            temp[i] = 4 * knots[i] + 2 * knots[i + 1];
        }
        temp[first] = knots[first] + 2 * knots[first + 1];
        temp[lastButOne] = (8 * knots[lastButOne] + knots[last]) / 2;

        /*solve tridiagonal system (Thomas algorithm)*/
        float b = 2;
        firstControlPoints[first] = temp[first] / b;
        for (int i = first + 1; i < lastButOne; i++) {
            // The right-hand side is read before temp[i] is overwritten with the elimination
            // factor that the back substitution below reuses.
            final float rhs = temp[i];
            temp[i] = 1 / b;
            b = 4 - temp[i];

            firstControlPoints[i] = (rhs - firstControlPoints[i - 1]) / b;
        }

        float rhs = temp[lastButOne];
        temp[lastButOne] = 1 / b;
        // The last row uses diagonal 3.5 against the halved right-hand side computed above, while
        // the first row uses 2 and interior rows use 4.
        b = 7.0f / 2.0f - temp[lastButOne];

        firstControlPoints[lastButOne] = (rhs - firstControlPoints[lastButOne - 1]) / b;

        for (int i = 1; i < last - first; i++) {
            int i_n = lastButOne - i;
            firstControlPoints[i_n] = firstControlPoints[i_n] - temp[i_n + 1] * firstControlPoints[i_n + 1];
        }

    /*calculate second control points*/
        for (int i = first; i < lastButOne; i++) {
            secondControlPoints[i] = 2 * knots[i + 1] - firstControlPoints[i +   1   ];
        }
        // The final segment's second control point is the midpoint of the last knot and that
        // segment's first control point.
        secondControlPoints[lastButOne] = (knots[last] + firstControlPoints[lastButOne]) / 2;
    }

    @Override
    public void getBezierCurveControlPoints(
            final FloatValues xValues, final FloatValues yValues,
            final FloatValues xValuesA, final FloatValues yValuesA,
            final FloatValues xValuesB, final FloatValues yValuesB,
            final int xValuesCount) {
        // With fewer than two points nothing is written and the outputs keep their previous size.
        final int n = xValuesCount - 1;

        if (n < 1) {
            return;
        }

        final float[] x = xValues.getItemsArray();
        final float[] y = yValues.getItemsArray();

        xValuesA.setSize(n);
        yValuesA.setSize(n);
        xValuesB.setSize(n);
        yValuesB.setSize(n);

        final float[] xA = xValuesA.getItemsArray();
        final float[] yA = yValuesA.getItemsArray();
        final float[] xB = xValuesB.getItemsArray();
        final float[] yB = yValuesB.getItemsArray();

        if (n == 1) {
            setSegmentControlPoints(xA, xB, x, 0);
            setSegmentControlPoints(yA, yB, y, 0);

            return;
        }

        tempBuffer.setSize(n);
        float[] temp = tempBuffer.getItemsArray();

        // Unlike y, x is solved over the whole range without NaN checks.
        solveControlPointRange(xA, xB, x, 0, n, temp);

        int segmentStart = 0;
        int segmentEnd = n;

        // split range to segments
        for (int i = 0; i <= n; i++) {
            if (!Float.isNaN(y[i])) {
                segmentStart = i;
                break;
            }
            if (i == n) {
                segmentStart = -1;
                break;
            }
        }

        if (segmentStart == -1) {
            return;
        }

        for (int i = segmentStart; i <= n; i++) {
            if (Float.isNaN(y[i])) {
                segmentEnd = i - 1;
                break;
            }
            if (i == n) {
                segmentEnd = n;
            }
        }

        if (segmentStart != segmentEnd) {
            if ((segmentEnd - segmentStart) == 1) {
                setSegmentControlPoints(yA, yB, y, segmentStart);
            } else {
                solveControlPointRange(yA, yB, y, segmentStart, segmentEnd, temp);
            }
        }

        // Each pass searches from just after the previous run; a run that ends at n, or an all-NaN
        // tail, ends the method.
        while (segmentStart <= n) {
            // find next available segment
            segmentStart = segmentEnd + 1;
            if (segmentStart > n) {
                return;
            }
            for (int i = segmentStart; i <= n; i++) {
                if (!Float.isNaN(y[i])) {
                    segmentStart = i;
                    break;
                }
                if (i == n) {
                    segmentStart = -1;
                    break;
                }
            }

            if (segmentStart == -1) {
                return;
            }

            segmentEnd = n;
            for (int i = segmentStart; i <= n; i++) {
                if (Float.isNaN(y[i])) {
                    segmentEnd = i - 1;
                    break;
                }
                if (i == n) {
                    segmentEnd = n;
                }
            }

            // A run of one point has no segment and is skipped.
            if (segmentStart == segmentEnd) {
                continue;
            }

            if ((segmentEnd - segmentStart) == 1) {
                setSegmentControlPoints(yA, yB, y, segmentStart);
            } else {
                solveControlPointRange(yA, yB, y, segmentStart, segmentEnd, temp);
            }
        }
    }

    @Override
    public void adjustXPointRange(IndexRange x, IDataSeries<?, ?> ds, ICoordinateCalculator xAxisCoordCalc) {
        final int minIndex = x.getMin();
        final int maxIndex = x.getMax();
        final int dsCount = ds.getCount();

        // Widens the index range by two points on each side, clamped to the data; min 0 and max 10
        // with 12 points becomes 0..11.
        final int leftIndex = Math.max(minIndex - 2, 0);
        final int rightIndex = Math.min(dsCount - 1, maxIndex + 2);

        x.setMinMax(leftIndex, rightIndex);
    }
}
