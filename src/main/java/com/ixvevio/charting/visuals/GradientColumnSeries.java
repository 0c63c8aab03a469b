/*
 * A column series that supplies its own sample data and draws each column as a gradient-filled
 * rectangle with an outline. The constructor installs custom pass data, eleven random points and
 * the styles. internalUpdateRenderPassData copies the visible slice of raw values, and
 * CoordinateColumnPassData maps those values to pixels. internalUpdate derives one column width
 * from the tightest gap between neighbours, and internalDraw uses that width and the zero line to
 * place each rectangle.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestColumnPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.ISciListDouble;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.Random;

/**
 * Example of creating custom IRenderableSeries by extending existing renderable series.
 */
class GradientColumnSeries extends FastColumnRenderableSeries {

    GradientColumnSeries() {
        // The custom pass data computes coordinates with the plain per-point mapping in
        // updateCoords.
        super(
                new CoordinateColumnPassData(),
                new ColumnHitProvider(),
                new NearestColumnPointProvider()
        );

        Random rand = new Random();
        IXyDataSeries<Double, Double> dataSeries = new XyDataSeries<>(Double.class, Double.class);
        // Eleven points at x = -5 through 5, each with a random height in [15, 115), so every
        // column sits above zero.
        for (int i = -5; i <= 5; i++) {
            dataSeries.append((double) i, rand.nextDouble() * 100 + 15);
        }

        setDataSeries(dataSeries);

        // Each column takes 80% of the smallest pixel gap between neighbours; see internalUpdate.
        setDataPointWidth(0.8f);
        setStrokeStyle(new SolidPenStyle(0xFFFF9A2E, true, 1f, null));
        // Diagonal gradient from (0,0) to (1,1) between two ARGB colours; the stroke uses the
        // first of them.
        setFillBrushStyle(new LinearGradientBrushStyle(0,0,1,1,  0xFFFF9A2E, 0xFFD27F26));
    }


    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode mode, IPointResamplerFactory resamplerFactory) throws Exception {
        // The casts assume double X and Y values, as created in the constructor; another data type
        // would throw ClassCastException here.
        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        final IXyDataSeriesValues<Double, Double> indexedArraysForRendering = (IXyDataSeriesValues<Double, Double>) dataSeries;

        final double[] xValues = ((ISciListDouble) indexedArraysForRendering.getXValues()).getItemsArray();
        final double[] yValues = ((ISciListDouble) indexedArraysForRendering.getYValues()).getItemsArray();

        // xPointRange is inclusive at both ends, so a range of 2..5 copies four points with no
        // resampling; indices keeps each point's position in the full series.
        for (int i = data.xPointRange.getMin(), max = data.xPointRange.getMax(); i <= max; i++) {
            data.xValues.add(xValues[i]);
            data.yValues.add(yValues[i]);
            data.indices.add(i);
        }
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        final ColumnRenderPassData data = (ColumnRenderPassData) getCurrentRenderPassData();
        final ColumnRenderPassData cachedRenderPassData = data;

        final ICoordinateCalculator xCoordCalc = cachedRenderPassData.getXCoordinateCalculator();
        final FloatValues xCoords = cachedRenderPassData.xCoords;

        // Viewport width in pixels, used as the spread when there are fewer than two columns and
        // as the starting bound of the gap search below.
        final float viewportSpread = xCoordCalc.getViewportDimension();
        float columnPixelWidth;
        float minPixelSpread;

        final int size = xCoords.size();
        if (size > 1) {
            final float[] xCoordsArray = xCoords.getItemsArray();

            // At most three columns, with the first left of the viewport and the last right of it,
            // are measured directly and the method returns early. Example: two columns at -20 and
            // 500 in a 400-pixel viewport give a 520-pixel spread and a 416-pixel width, which the
            // viewport-bounded search below could not produce.
            if (size <= 3 && xCoordsArray[0] < 0 && xCoordsArray[size - 1] > viewportSpread) {
                if (size == 2) {
                    minPixelSpread = Math.abs(xCoordsArray[size - 1] - xCoordsArray[0]);
                } else {
                    minPixelSpread = Math.min(
                            Math.abs(xCoordsArray[1] - xCoordsArray[0]),
                            Math.abs(xCoordsArray[size - 1] - xCoordsArray[1])
                    );
                }

                columnPixelWidth = (float) (minPixelSpread * getDataPointWidth());
                cachedRenderPassData.columnPixelWidth = columnPixelWidth;
                cachedRenderPassData.zeroLineCoord = getYZeroCoord(cachedRenderPassData.getYCoordinateCalculator());
                return;
            }

            // Smallest gap between consecutive coordinates. Example: coordinates 10, 50, 80 give
            // gaps 40 and 30, so the spread is 30 and the width 24 pixels.
            float previous = xCoordsArray[0];
            float current;
            minPixelSpread = viewportSpread;
            float spread;

            for (int i = 1; i < size; i++) {
                current = xCoordsArray[i];

                spread = Math.abs(current - previous);
                if (spread < minPixelSpread) {
                    minPixelSpread = spread;
                }

                previous = current;
            }
        } else {
            // A single column, or none, has no neighbour, so the whole viewport width is used.
            minPixelSpread = viewportSpread;
        }

        columnPixelWidth = (float) (minPixelSpread * getDataPointWidth());
        cachedRenderPassData.columnPixelWidth = columnPixelWidth;
        // zeroLineCoord is the pixel y of the value zero; internalDraw uses it as the bottom edge
        // of every column.
        cachedRenderPassData.zeroLineCoord = getYZeroCoord(cachedRenderPassData.getYCoordinateCalculator());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final PenStyle strokeStyle = getStrokeStyle();
        final BrushStyle brushStyle = getFillBrushStyle();
        final ColumnRenderPassData data = (ColumnRenderPassData) renderPassData;

        final IPen2D pen = assetManager.createPen(strokeStyle);
        final IBrush2D brush = assetManager.createBrush(brushStyle, getFillBrushMappingMode());

        final int size = data.xCoords.size();

        // Each rectangle is centred on its x coordinate and filled before it is stroked, so the
        // outline stays on top of the gradient.
        for (int i = 0; i < size; i++) {
            float top = data.yCoords.get(i), bottom = data.zeroLineCoord;

            float halfColumnWidth = data.columnPixelWidth / 2f;
            float actualXCoord = data.xCoords.get(i);

            float rectLeft = actualXCoord - halfColumnWidth;
            float rectRight = actualXCoord + halfColumnWidth;

            renderContext.fillRect(rectLeft, top, rectRight, bottom, brush);
            renderContext.drawRect(rectLeft, top, rectRight, bottom, pen);
        }
    }

    private static class CoordinateColumnPassData extends ColumnRenderPassData {
        @Override
        protected void updateCoords(int size) {
            xCoords.setSize(size);
            yCoords.setSize(size);

            for (int i = 0; i < size; i++) {
                xCoords.set(i, xCoordCalc.getCoordinate(xValues.get(i)));
                yCoords.set(i, yCoordCalc.getCoordinate(yValues.get(i)));
            }
        }
    }
}
