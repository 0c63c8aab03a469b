/*
 * Runs the native point resampler for double X and Y over an eight-point series and checks which
 * series indices survive, and the X and Y values copied with them. Points are reduced per pixel
 * column: Auto keeps each column's minimum and maximum, Min and Max keep one, None and small
 * ranges copy everything, and unsorted X is copied. A category axis swaps each point's X for its
 * index. One output series is shared by every call in a case, so each execute has to replace what
 * the previous call wrote.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.ResamplingMode;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PointResamplerTest {
    private static final double NaN = Double.NaN;

    /**
     * The shared output; the undefined-range case checks that a call which keeps nothing also
     * empties the X values left by an earlier call.
     */
    private final IPointResampler resampler = NativePointResamplerFactory.instance().get(Double.class, Double.class);
    private final Point2DSeries output = new Point2DSeries();

    /**
     * X goes in a smart list, so its sorted flag is known to the resampler; Y needs no flags.
     */
    private static ISmartList<Double> xs(Double... values) {
        final ISmartList<Double> list = SciListFactory.createSmart(Double.class, 8);
        list.addRange(values);
        return list;
    }

    private static ISciList<Double> ys(Double... values) {
        final ISciList<Double> list = SciListFactory.create(Double.class, 8);
        list.addRange(values);
        return list;
    }

    private static int[] toArray(IntegerValues values) {
        final int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) array[i] = values.get(i);
        return array;
    }

    private static double[] toArray(DoubleValues values) {
        final double[] array = new double[values.size()];
        for (int i = 0; i < array.length; i++) array[i] = values.get(i);
        return array;
    }

    // x = 0..7 shown over 0..8 in 2 pixel columns: x 0-3 fall in the first column, x 4-7 in the second
    private int[] resample(ResamplingMode mode, int first, int last, ISciList<Double> ys) {
        resampler.execute(output, xs(0d, 1d, 2d, 3d, 4d, 5d, 6d, 7d), ys, mode, new IndexRange(first, last),
                false, true, true, 2, 0, 8);
        // Returns the kept series indices; xValues and yValues stay in output for the caller to
        // inspect.
        return toArray(output.indices);
    }

    @Test
    public void eachModeKeepsItsPointsPerPixelColumn() {
        // Column one holds 5, 1, 9, 3 at indices 0 to 3, with min 1 at index 1 and max 9 at index
        // 2. Column two holds 2, 8, 0, 4, with max 8 at index 5 and min 0 at index 6. Auto keeps
        // both per column in index order.
        final ISciList<Double> ys = ys(5d, 1d, 9d, 3d, 2d, 8d, 0d, 4d);

        assertArrayEquals(new int[]{1, 2, 5, 6}, resample(ResamplingMode.Auto, 0, 7, ys));
        assertArrayEquals(new double[]{1, 2, 5, 6}, toArray(output.xValues), 0);
        assertArrayEquals(new double[]{1, 9, 8, 0}, toArray(output.yValues), 0);

        assertArrayEquals(new int[]{1, 6}, resample(ResamplingMode.Min, 0, 7, ys));
        assertArrayEquals(new int[]{2, 5}, resample(ResamplingMode.Max, 0, 7, ys));

        // a range not starting at 0 still gives series indices
        assertArrayEquals(new int[]{2, 3, 5, 6}, resample(ResamplingMode.Auto, 2, 7, ys));

        // NaN values are passed over, and a column of NaN only keeps its first point as a gap
        assertArrayEquals(new int[]{0, 5, 6}, resample(ResamplingMode.Auto, 0, 7, ys(NaN, NaN, NaN, NaN, 2d, 8d, 0d, 4d)));
        // NaN at 0, 1 and 3 are skipped, so column one's minimum is 3 at index 2; column two's
        // minimum is 0 at index 6.
        assertArrayEquals(new int[]{2, 6}, resample(ResamplingMode.Min, 0, 7, ys(NaN, NaN, 3d, NaN, 2d, 8d, 0d, 4d)));
    }

    @Test
    public void pointsAreCopiedWhenNotReduced() {
        final ISciList<Double> ys = ys(5d, 1d, 9d, 3d, 2d, 8d, 0d, 4d);

        // The range end is inclusive: 2 to 4 gives three points.
        assertArrayEquals(new int[]{2, 3, 4}, resample(ResamplingMode.None, 2, 4, ys));
        assertArrayEquals(new double[]{9, 3, 2}, toArray(output.yValues), 0);

        // no more points than pixel columns
        assertArrayEquals(new int[]{3, 4}, resample(ResamplingMode.Auto, 3, 4, ys));

        // unsorted X cannot be bucketed
        resampler.execute(output, xs(3d, 1d, 2d, 0d), ys(1d, 2d, 3d, 4d), ResamplingMode.Auto, new IndexRange(0, 3),
                false, false, false, 1, 0, 4);
        assertArrayEquals(new int[]{0, 1, 2, 3}, toArray(output.indices));

        // an undefined range gives nothing
        assertEquals(4, resample(ResamplingMode.None, 0, 3, ys).length);
        assertEquals(0, resample(ResamplingMode.None, -1, -1, ys).length);
        assertEquals(0, output.xValues.size());
    }

    @Test
    public void categoryAxisUsesIndicesAsX() {
        final ISciList<Double> ys = ys(5d, 1d, 9d, 3d);
        // Over one column Max picks 9 at index 2, and with the category flag set its X is that
        // index, 2, not 300.
        resampler.execute(output, xs(100d, 200d, 300d, 400d), ys, ResamplingMode.Max, new IndexRange(0, 3),
                true, true, true, 1, 0, 4);
        assertArrayEquals(new int[]{2}, toArray(output.indices));
        assertArrayEquals(new double[]{2}, toArray(output.xValues), 0);

        // Copied points also take their indices as X: 1 and 2 instead of 200 and 300.
        resampler.execute(output, xs(100d, 200d, 300d, 400d), ys, ResamplingMode.None, new IndexRange(1, 2),
                true, true, true, 1, 0, 4);
        assertArrayEquals(new double[]{1, 2}, toArray(output.xValues), 0);
    }

    @Test
    public void reductionNeedsAModeAndMorePointsThanColumns() {
        // 0 to 10 is 11 points over 10 columns, so it reduces; 0 to 9 is exactly 10, which is not
        // more than the columns; None never reduces; an undefined range never does either.
        assertTrue(PointResamplerUtil.requiresReduction(ResamplingMode.Min, new IndexRange(0, 10), 10));
        assertFalse(PointResamplerUtil.requiresReduction(ResamplingMode.Min, new IndexRange(0, 9), 10));
        assertFalse(PointResamplerUtil.requiresReduction(ResamplingMode.None, new IndexRange(0, 100), 10));
        assertFalse(PointResamplerUtil.requiresReduction(ResamplingMode.Auto, new IndexRange(-1, -1), 0));
    }
}
