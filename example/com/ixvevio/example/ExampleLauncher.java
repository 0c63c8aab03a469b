package com.ixvevio.example;

import android.graphics.Bitmap;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.IxveVioSurfaceExportUtil;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs ChartActivity in Robolectric, lays its chart out at 800x600, exports it to
 * target/example/chart.png and prints what the chart holds. Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        final ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        final IxveVioSurface surface = activity.surface;

        IxveVioSurfaceExportUtil.prepareSurfaceForExport(surface, 800, 600);
        final Bitmap bitmap = surface.exportToBitmap();

        final File file = new File("target/example/chart.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Chart exported to " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        System.out.println("Series: " + surface.getRenderableSeries().size());
        for (IRenderableSeries series : surface.getRenderableSeries()) {
            final IDataSeries dataSeries = series.getDataSeries();
            System.out.println("  " + series.getClass().getSimpleName() + ": " + dataSeries.getCount() + " points");
        }
        for (IAxis axis : surface.getXAxes()) {
            System.out.println("X axis visible range: " + axis.getVisibleRange());
        }
        for (IAxis axis : surface.getYAxes()) {
            System.out.println("Y axis visible range: " + axis.getVisibleRange());
        }
    }
}
