/*
 * Thins one series of points to fit the viewport before drawing, writing the chosen point indices
 * and their X and Y values into the output series. execute first clears the output and then
 * decides between two paths. If no reduction is needed, it copies every point in the range.
 * Otherwise it walks the points in order and groups each run that lands in the same pixel column
 * into a bucket. From each bucket it keeps one or two indices, then fills the output X and Y from
 * the chosen indices. On a category axis the X of each point is its own index, set through
 * copyIndices.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

/**
 * Splits the visible X range into one bucket per pixel column and keeps, per bucket, the points
 * the mode asks for: the lowest and the highest Y (Auto), the lowest (Min) or the highest (Max).
 * NaN Y values are passed over; a bucket holding only NaN keeps its first point, so gaps stay.
 * Points outside the visible range fall into buckets of their own beyond the edges.
 * <p>
 * Buckets are taken from the X values, which works for evenly and unevenly spaced data alike.
 * Unsorted data is not thinned, as its buckets would not be runs of neighbouring points.
 */
final class PointResampler implements IPointResampler {
    @Override
    public void execute(Point2DSeries output, ISmartList<?> xValues, ISciList<?> yValues, ResamplingMode resamplingMode,
                        IndexRange pointRange, boolean isCategoryAxis, boolean isSortedAscending, boolean isEvenlySpaced,
                        int viewportWidth, double xVisibleMin, double xVisibleMax) {
        // The output is cleared first, so an undefined range leaves it empty. The reduce path can
        // then append to output.indices with add.
        output.clear();
        if (!pointRange.getIsDefined()) {
            return;
        }

        // start and count describe the inclusive range Min..Max. For example, Min 10 and Max 19
        // give start 10 and count 10.
        final int start = pointRange.getMin();
        final int count = pointRange.getMax() - start + 1;

        // Thinning also needs the points in X order, which a category axis always gives. It also
        // needs a visible range of positive width, so that pixelsPerUnit below is finite and
        // positive.
        final boolean reduce = PointResamplerUtil.requiresReduction(resamplingMode, pointRange, viewportWidth)
                && (isCategoryAxis || isSortedAscending)
                && xVisibleMax > xVisibleMin;

        if (!reduce) {
            // On this path every point in the range is kept in order, so the indices are simply
            // start, start+1, ….
            output.indices.setSize(count);
            final int[] indices = output.indices.getItemsArray();
            for (int i = 0; i < count; i++) {
                indices[i] = start + i;
            }
            if (isCategoryAxis) {
                copyIndices(output.indices, output.xValues);
            } else {
                xValues.getDoubleValues(output.xValues, start, count);
            }
            yValues.getDoubleValues(output.yValues, start, count);
            return;
        }

        // Both buffers hold only the range, so buffer position i is point start + i. The same
        // offset is subtracted again when the output is filled.
        final DoubleValues yBuffer = new DoubleValues();
        yValues.getDoubleValues(yBuffer, start, count);
        final double[] ys = yBuffer.getItemsArray();

        final double[] xs;
        if (isCategoryAxis) {
            // On a category axis no X buffer is read, because the bucket key comes from the index
            // start + i.
            xs = null;
        } else {
            final DoubleValues xBuffer = new DoubleValues();
            xValues.getDoubleValues(xBuffer, start, count);
            xs = xBuffer.getItemsArray();
        }

        // For example, a width of 800 over X 0..400 gives 2 pixels per unit. An X of 3.7 then
        // lands in column floor(7.4) = 7.
        final double pixelsPerUnit = viewportWidth / (xVisibleMax - xVisibleMin);
        final IntegerValues indices = output.indices;

        int i = 0;
        while (i < count) {
            final int first = i;
            final double column = column(xs == null ? start + i : xs[i], xVisibleMin, pixelsPerUnit);
            int min = -1, max = -1;
            // The inner loop advances i while the points keep the column of the bucket's first
            // point. The outer loop then begins the next bucket at the first point whose column
            // differs.
            for (; i < count && column(xs == null ? start + i : xs[i], xVisibleMin, pixelsPerUnit) == column; i++) {
                final double y = ys[i];
                if (Double.isNaN(y)) continue;
                if (min == -1 || y < ys[min]) min = i;
                if (max == -1 || y > ys[max]) max = i;
            }

            // A bucket of only NaN Y values keeps its first index, so the gap still reaches the
            // output.
            if (min == -1) {
                indices.add(start + first);
            } else if (resamplingMode == ResamplingMode.Min) {
                indices.add(start + min);
            } else if (resamplingMode == ResamplingMode.Max) {
                indices.add(start + max);
            } else {
                // The lower of the two indices is added first, so the output stays in X order. For
                // example, ys 5, 2, 9 in one bucket give min at 1 and max at 2, and the bucket
                // adds start+1 and then start+2. When one point is both lowest and highest, it is
                // added once.
                indices.add(start + Math.min(min, max));
                if (min != max) {
                    indices.add(start + Math.max(min, max));
                }
            }
        }

        final int pointsCount = indices.size();
        final int[] indicesArray = indices.getItemsArray();
        output.yValues.setSize(pointsCount);
        final double[] yOutput = output.yValues.getItemsArray();
        for (int k = 0; k < pointsCount; k++) {
            // Each kept index is turned back into a buffer position by subtracting start.
            yOutput[k] = ys[indicesArray[k] - start];
        }
        if (isCategoryAxis) {
            copyIndices(indices, output.xValues);
        } else {
            output.xValues.setSize(pointsCount);
            final double[] xOutput = output.xValues.getItemsArray();
            for (int k = 0; k < pointsCount; k++) {
                xOutput[k] = xs[indicesArray[k] - start];
            }
        }
    }

    /**
     * The X distance from the left edge is floored to a whole pixel column. Points left of
     * xVisibleMin get negative columns, and points right of the edge get columns at or above the
     * width.
     */
    private static double column(double x, double xVisibleMin, double pixelsPerUnit) {
        return Math.floor((x - xVisibleMin) * pixelsPerUnit);
    }

    // On a category axis the X value of a point is its index.
    private static void copyIndices(IntegerValues indices, DoubleValues xValues) {
        final int count = indices.size();
        xValues.setSize(count);
        final int[] indicesArray = indices.getItemsArray();
        final double[] xArray = xValues.getItemsArray();
        for (int i = 0; i < count; i++) {
            xArray[i] = indicesArray[i];
        }
    }
}
