package com.ixvevio.charting.model.dataSeries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.charting.model.datadistributioncalculator.UserDefinedDistributionCalculator;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataSeriesJobsTest {

    private static double[] values(ISciList<Double> list, int count) {
        final double[] out = new double[count];
        for (int i = 0; i < count; i++) out[i] = list.get(i);
        return out;
    }

    private static double[] xs(IXyDataSeries<Double, Double> s) {
        return values(s.getXValues(), s.getCount());
    }

    private static double[] ys(IXyDataSeries<Double, Double> s) {
        return values(s.getYValues(), s.getCount());
    }

    private static void assertRange(double min, double max, IRange<?> range) {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void xyDataSeriesAddsChangesRemovesAndReportsRanges() {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        final List<Integer> events = new ArrayList<>();
        s.addObserver((series, flags) -> events.add(flags));

        s.append(1d, 10d);
        s.append(new Double[]{2d, 3d}, new Double[]{-5d, 30d});
        s.append(Arrays.asList(5d, 6d), Arrays.asList(50d, 60d));
        final DoubleValues x = new DoubleValues(), y = new DoubleValues();
        x.add(7d); y.add(70d);
        s.append(x, y);
        s.insert(3, 4d, 40d);
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 7}, xs(s), 0);
        assertArrayEquals(new double[]{10, -5, 30, 40, 50, 60, 70}, ys(s), 0);
        assertRange(1, 7, s.getXRange());
        assertRange(-5, 70, s.getYRange());

        s.updateXyAt(0, 0d, 100d);
        s.updateYAt(1, 5d);
        s.removeAt(6);
        s.removeRange(4, 2);
        assertArrayEquals(new double[]{0, 2, 3, 4}, xs(s), 0);
        assertArrayEquals(new double[]{100, 5, 30, 40}, ys(s), 0);
        assertRange(0, 4, s.getXRange());
        assertRange(5, 100, s.getYRange());
        assertEquals(9, events.size());

        s.clear();
        assertEquals(0, s.getCount());
        assertEquals(DataSeriesUpdate.DATA_SERIES_CLEARED, (int) events.get(events.size() - 1));
    }

    @Test
    public void multiValueSeriesExposeTheirColumnsAndCoverThemInTheYRange() {
        final XyyDataSeries<Double, Double> xyy = new XyyDataSeries<>(Double.class, Double.class);
        xyy.append(1d, 5d, -3d);
        xyy.append(2d, 8d, 20d);
        assertEquals(20d, xyy.getY1Values().get(1), 0);
        assertRange(-3, 20, xyy.getYRange());

        final XyzDataSeries<Double, Double, Double> xyz = new XyzDataSeries<>(Double.class, Double.class, Double.class);
        xyz.append(1d, 5d, 7d);
        xyz.append(2d, 6d, 9d);
        assertEquals(9d, xyz.getZValues().get(1), 0);
        assertRange(5, 6, xyz.getYRange());

        final OhlcDataSeries<Double, Double> ohlc = new OhlcDataSeries<>(Double.class, Double.class);
        ohlc.append(1d, 10d, 15d, 5d, 12d);
        ohlc.append(2d, 12d, 20d, 11d, 19d);
        ohlc.update(0, 10d, 16d, 4d, 12d);
        ohlc.insert(0, 0d, 9d, 9.5d, 8d, 9d);
        ohlc.removeAt(2);
        assertArrayEquals(new double[]{9, 10}, values(ohlc.getOpenValues(), 2), 0);
        assertArrayEquals(new double[]{9, 12}, values(ohlc.getCloseValues(), 2), 0);
        assertRange(4, 16, ohlc.getYRange());

        final HlDataSeries<Double, Double> hl = new HlDataSeries<>(Double.class, Double.class);
        hl.append(1d, 5d, 7d, 2d);
        hl.append(2d, 6d, 9d, 4d);
        assertEquals(9d, hl.getHighValues().get(1), 0);
        assertEquals(2d, hl.getLowValues().get(0), 0);
        assertRange(2, 9, hl.getYRange());
    }

    @Test
    public void uniformHeatmapGridComputesRangesAndCells() {
        final UniformHeatmapDataSeries<Double, Double, Double> s =
                new UniformHeatmapDataSeries<>(Double.class, Double.class, Double.class, 3, 2);
        s.setStartX(10d);
        s.setStepX(2d);
        s.setStartY(0d);
        s.setStepY(5d);
        s.updateZValues(new Double[]{1d, 2d, 3d, 4d, 5d, 6d});
        s.updateZAt(2, 1, 60d);
        assertEquals(2d, s.getZValueAt(1, 0), 0);
        assertEquals(4d, s.getZValueAt(0, 1), 0);
        assertEquals(60d, s.getZValueAt(2, 1), 0);
        assertEquals(14d, s.getXValueAt(2), 0);
        assertRange(10, 16, s.getXRange());
        assertRange(0, 10, s.getYRange());
        assertTrue(s.isDataSortedAscending() && s.isDataEvenlySpaced());
        try {
            s.setFifoCapacity(10);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void fifoDropsTheOldestPointsOnceFull() {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        s.append(100d, 100d);
        s.setFifoCapacity(3);
        assertTrue(s.isFifo());
        assertEquals(0, s.getCount());
        for (int i = 0; i < 5; i++) s.append((double) i, i * 10d);
        assertArrayEquals(new double[]{2, 3, 4}, xs(s), 0);
        assertArrayEquals(new double[]{20, 30, 40}, ys(s), 0);
        assertRange(2, 4, s.getXRange());
        assertRange(20, 40, s.getYRange());

        s.clear(false);
        for (int i = 5; i < 9; i++) s.append((double) i, 0d);
        assertArrayEquals(new double[]{6, 7, 8}, xs(s), 0);
    }

    @Test
    public void unsortedDataIsRefusedUnlessAccepted() {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        s.append(1d, 1d);
        s.append(2d, 2d);
        try {
            s.append(0d, 0d);
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().contains("setAcceptsUnsortedData"));
        }

        final XyDataSeries<Double, Double> accepting = new XyDataSeries<>(Double.class, Double.class);
        accepting.setAcceptsUnsortedData(true);
        accepting.append(new Double[]{5d, 1d, 3d}, new Double[]{0d, 0d, 0d});
        assertFalse(accepting.isDataSortedAscending());
        assertRange(1, 5, accepting.getXRange());

        final UserDefinedDistributionCalculator<Double> calc = new UserDefinedDistributionCalculator<>();
        final XyDataSeries<Double, Double> user = new XyDataSeries<>(Double.class, Double.class, calc);
        calc.setDataEvenlySpaced(false);
        user.append(new Double[]{1d, 2d, 10d}, new Double[]{0d, 0d, 0d});
        assertTrue(user.isDataSortedAscending());
        assertFalse(user.isDataEvenlySpaced());
    }

    @Test
    public void observersSeeChangesAndSuspendedUpdatesCollapseIntoOne() throws Exception {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        final List<Integer> events = new ArrayList<>();
        final IDataSeriesObserver observer = (series, flags) -> {
            assertTrue(series == s);
            events.add(flags);
        };
        s.addObserver(observer);
        s.setSeriesName("a");
        assertEquals(Arrays.asList(DataSeriesUpdate.DATA_SERIES_PROPERTY_CHANGED), events);

        events.clear();
        try (IUpdateSuspender ignored = s.suspendUpdates()) {
            s.append(1d, 1d);
            s.append(2d, 2d);
            assertTrue(events.isEmpty());
        }
        assertEquals(Arrays.asList(DataSeriesUpdate.DATA_SERIES_DRASTICALLY_CHANGED), events);

        s.removeObserver(observer);
        s.append(3d, 3d);
        assertEquals(1, events.size());
    }
}
