package com.ixvevio.charting.visuals.renderableSeries;

import static com.ixvevio.charting.ChartTestSupport.grantAll;
import static com.ixvevio.charting.ChartTestSupport.newSurface;
import static com.ixvevio.charting.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesJobsTest {
    private static final int RED = 0xFFFF0000;

    private IxveVioSurface surface;
    private Bitmap bitmap;

    /** A chart with fixed 0..10 axes holding the series, granted and rendered at 400x300. */
    private void draw(IRenderableSeries... series) {
        surface = newSurface();
        for (int i = 0; i < 2; i++) {
            final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
            axis.setAutoRange(AutoRange.Never);
            axis.setVisibleRange(new DoubleRange(0d, 10d));
            if (i == 0) surface.getXAxes().add(axis); else surface.getYAxes().add(axis);
        }
        for (IRenderableSeries s : series) surface.getRenderableSeries().add(s);
        grantAll(surface);
        bitmap = render(surface, 400, 300);
    }

    /** The bitmap pixel at data point (x, y). */
    private int pixelAt(double x, double y) {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        final float px = surface.getXAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(x);
        final float py = surface.getYAxes().get(0).getCurrentCoordinateCalculator().getCoordinate(y);
        return bitmap.getPixel(area.left + Math.round(px), area.top + Math.round(py));
    }

    private int count(int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    private static XyDataSeries<Double, Double> xy(double... xy) {
        final XyDataSeries<Double, Double> s = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < xy.length; i += 2) s.append(xy[i], xy[i + 1]);
        return s;
    }

    @Test
    public void j30_lineSeriesDrawsAPolyline() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(xy(1, 1, 5, 5, 9, 1));
        line.setStrokeStyle(new SolidPenStyle(RED, false, 4f, null));
        draw(line);
        assertEquals(RED, pixelAt(3, 3));
        assertEquals(RED, pixelAt(7, 3));
        assertTrue(RED != pixelAt(5, 1));
    }
}
