/*
 * Renders a 10,000-point sine line with one spike on a 400-pixel-wide surface, then checks the
 * line's render-pass data. With the default resampling it holds a reduced set of points that keeps
 * the spike and spans the visible x range; with resampling turned off it holds every visible
 * point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static com.ixvevio.charting.ChartTestSupport.fixedAxis;
import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.data.numerics.ResamplingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderPassDataTest {

    @Test
    public void renderPassDataHoldsTheVisiblePointsResampledToThePixelWidth() {
        final XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        // The lone value 5 at x=3001 lies inside the visible range 2000–8000 and above the sine's
        // ±1, so it is the maximum only if resampling keeps extremes.
        for (int i = 0; i < 10000; i++) data.append((double) i, i == 3001 ? 5d : Math.sin(i / 50d));
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);

        final IxveVioSurface surface = newSurface();
        surface.getXAxes().add(fixedAxis(2000, 8000));
        surface.getYAxes().add(fixedAxis(-2, 6));
        surface.getRenderableSeries().add(line);
        grantAll(surface);
        render(surface, 400, 300);

        final XyRenderPassData pass = (XyRenderPassData) line.getCurrentRenderPassData();
        final int resampled = pass.pointsCount();
        // The upper limit allows up to four points per pixel column: 4 × 400 = 1600.
        assertTrue("resampled to " + resampled, resampled > 100 && resampled <= 4 * 400);
        double max = Double.NEGATIVE_INFINITY, minX = Double.MAX_VALUE, maxX = 0;
        for (int i = 0; i < resampled; i++) {
            max = Math.max(max, pass.yValues.get(i));
            minX = Math.min(minX, pass.xValues.get(i));
            maxX = Math.max(maxX, pass.xValues.get(i));
        }
        assertEquals("the spike survives min/max resampling", 5d, max, 0);
        // One neighbouring point just outside each edge may be included, hence the 1999 and 8001
        // limits.
        assertTrue(minX >= 1999 && minX <= 2000 && maxX >= 8000 && maxX <= 8001);

        line.setResamplingMode(ResamplingMode.None);
        render(surface, 400, 300);
        final int all = ((XyRenderPassData) line.getCurrentRenderPassData()).pointsCount();
        // The integer x values 2000..8000 give 6001 points, and up to two edge neighbours allow
        // 6003.
        assertTrue("unresampled " + all, all >= 6001 && all <= 6003);
    }
}
