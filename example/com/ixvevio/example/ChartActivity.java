package com.ixvevio.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;

/**
 * A chart built through the library's public API: two numeric axes, a line series over an
 * XyDataSeries and a zoom/pan modifier.
 */
public class ChartActivity extends Activity {
    IxveVioSurface surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surface = new IxveVioSurface(this);

        final XyDataSeries<Double, Double> dataSeries = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < 100; i++) {
            dataSeries.append(i * 0.1, Math.sin(i * 0.1));
        }
        final FastLineRenderableSeries lineSeries = new FastLineRenderableSeries();
        lineSeries.setDataSeries(dataSeries);

        surface.getXAxes().add(new NumericAxis(this));
        surface.getYAxes().add(new NumericAxis(this));
        surface.getRenderableSeries().add(lineSeries);
        surface.getChartModifiers().add(new ZoomPanModifier());
        surface.zoomExtents();

        setContentView(surface);
    }
}
