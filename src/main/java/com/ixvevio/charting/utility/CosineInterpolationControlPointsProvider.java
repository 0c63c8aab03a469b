/*
 * Produces cubic control points that give each segment between consecutive knots horizontal
 * tangents at both ends. The first control point keeps the left knot's y and the second keeps the
 * right knot's y, and each is moved inward along x by the same share of the segment width. Fewer
 * than two points throws UnsupportedOperationException, and the point-range hook leaves the range
 * unchanged.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IndexRange;

public class CosineInterpolationControlPointsProvider implements IBezierControlPointsProvider {
    @Override
    public void getBezierCurveControlPoints(final FloatValues x, final FloatValues y,
            final FloatValues xValuesA, final FloatValues yValuesA,
            final FloatValues xValuesB, final FloatValues yValuesB,
            int xValuesCount) {
        final int n = xValuesCount - 1;

        if (n < 1) {
            throw new UnsupportedOperationException("At least two points required");
        }

        final float[] xItems = x.getItemsArray();
        final float[] yItems = y.getItemsArray();

        // Outputs hold one entry per segment, n = count - 1, and index i describes the segment
        // from knot i to knot i + 1.
        xValuesA.setSize(n);
        yValuesA.setSize(n);
        xValuesB.setSize(n);
        yValuesB.setSize(n);

        final float[] xAItems = xValuesA.getItemsArray();
        final float[] yAItems = yValuesA.getItemsArray();
        final float[] xBItems = xValuesB.getItemsArray();
        final float[] yBItems = yValuesB.getItemsArray();

        float prevX = xItems[0];
        float prevY = yItems[0];

        for (int i = 0; i < n; i++) {
            final int i1 = i + 1;

            final float currentX = xItems[i1];
            final float currentY = yItems[i1];

            // control points are shifted horizontally by a fixed fraction of the segment width
            final float xOffset = 0.36212423f * (currentX - prevX);
            // For knots at x = 0 and x = 10 the offset is about 3.62, so the controls sit near x =
            // 3.62 and x = 6.38.
            final float xa = prevX + xOffset;
            final float xb = currentX - xOffset;

            xAItems[i] = xa;
            yAItems[i] = prevY;

            xBItems[i] = xb;
            yBItems[i] = currentY;

            prevX = currentX;
            prevY = currentY;
        }
    }

    @Override
    public void adjustXPointRange(
        IndexRange x, IDataSeries<?, ?> ds, ICoordinateCalculator xAxisCoordCalc) {
    }
}
