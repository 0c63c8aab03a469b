/*
 * Builds and draws a column series of eleven random values, with x from -5 to 5 and y in [15,
 * 115), an orange outline and a gradient fill. internalUpdateRenderPassData copies the raw doubles
 * in the visible index range into the render pass data, with no resampling. The nested class then
 * turns each copied value into a pixel coordinate. internalUpdate derives the column pixel width
 * and the zero-line coordinate, which internalDraw needs set before it draws one filled and
 * outlined rectangle per point.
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

class RandomColumnRenderableSeries extends FastColumnRenderableSeries {
    /**
     * Maps every copied x and y value to a pixel coordinate one for one, with no points skipped;
     * the buffers are resized to length first so that set(i) stays in range.
     */
    private static class ColumnCoordsRenderPassData extends ColumnRenderPassData {
        @Override
        protected void updateCoords(final int length) {
            xCoords.setSize(length);
            yCoords.setSize(length);

            for (int i = 0; i < length; i++) {
                xCoords.set(i, xCoordCalc.getCoordinate(xValues.get(i)));
                yCoords.set(i, yCoordCalc.getCoordinate(yValues.get(i)));
            }
        }
    }

    RandomColumnRenderableSeries() {
        super(new ColumnCoordsRenderPassData(), new ColumnHitProvider(), new NearestColumnPointProvider());

        final Random random = new Random();
        final IXyDataSeries<Double, Double> dataSeries = new XyDataSeries<>(Double.class, Double.class);

        for (int i = -5; i <= 5; i++) {
            // nextDouble returns a value in [0, 1), so each y lies in [15, 115).
            dataSeries.append((double) i, random.nextDouble() * 100 + 15);
        }

        this.setDataSeries(dataSeries);
        // Each column takes 80% of the smallest pixel gap between neighbouring points, as computed
        // in calculateColumnPixelWidth.
        this.setDataPointWidth(0.8f);
        this.setStrokeStyle(new SolidPenStyle(0xFFFF9A2E, true, 1f, null));
        this.setFillBrushStyle(new LinearGradientBrushStyle(0f, 0f, 1f, 1f, 0xFFFF9A2E, 0xFFD27F26));
    }

    @Override
    protected void internalUpdateRenderPassData(
            ISeriesRenderPassData renderPassDataToUpdate,
            IDataSeries<?, ?> series,
            ResamplingMode mode,
            IPointResamplerFactory factory) throws Exception {
        final XyRenderPassData xyRenderPassData = (XyRenderPassData) renderPassDataToUpdate;

        // We know we are plugged in to a DoubleSeries
        final IXyDataSeriesValues doubleSeries = (IXyDataSeriesValues) series;

        final double[] dataSeriesXValues = ((ISciListDouble) doubleSeries.getXValues()).getItemsArray();
        final double[] dataSeriesYValues = ((ISciListDouble) doubleSeries.getYValues()).getItemsArray();

        // The range is inclusive at both ends, hence the <= below: min 2 and max 5 copy indices 2,
        // 3, 4 and 5, and each index is stored alongside its values.
        final int startIndex = xyRenderPassData.xPointRange.getMin();
        final int endIndex = xyRenderPassData.xPointRange.getMax();

        for (int i = startIndex; i <= endIndex; i++) {
            xyRenderPassData.xValues.add(dataSeriesXValues[i]);
            xyRenderPassData.yValues.add(dataSeriesYValues[i]);

            xyRenderPassData.indices.add(i);
        }
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        final ColumnRenderPassData currentRenderPassData = (ColumnRenderPassData) this.getCurrentRenderPassData();

        // internalDraw reads both fields, so they must be set here before any drawing.
        currentRenderPassData.columnPixelWidth = calculateColumnPixelWidth(currentRenderPassData);
        currentRenderPassData.zeroLineCoord = this.getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
    }

    private float calculateColumnPixelWidth(final ColumnRenderPassData columnRenderPassData) {
        ICoordinateCalculator xCoordCalc = columnRenderPassData.getXCoordinateCalculator();
        final float minimumSpacing = findMinimumSpacing(columnRenderPassData.xCoords,
                xCoordCalc.getViewportDimension());

        // For example, a minimum spacing of 40 pixels and a data point width of 0.8 give 32-pixel
        // columns.
        return (float) (minimumSpacing * this.getDataPointWidth());
    }

    /**
     * Returns the smallest gap between neighbouring x coordinates, capped at the viewport width.
     */
    private float findMinimumSpacing(final FloatValues xCoords, float totalWidth) {
        final int length = xCoords.size();
        if (length > 1) {
            final float[] array = xCoords.getItemsArray();
            if (length <= 3) {
                // Small datasets spanning past both viewport edges use the spacing of their own points
                final float first = array[0];
                final float last = array[length - 1];
                // When zoomed in, this case returns the points' own spacing, which the cap does
                // not limit: coordinates -300 and 900 in a 500-pixel viewport give 1200, not 500.
                if (first < 0 && last > totalWidth) {
                    return length == 2 ? Math.abs(last - first) :
                            Math.min(Math.abs(array[1] - first), Math.abs(last - array[1]));
                }
            }

            return findMinimumDelta(array, length, totalWidth);
        } else {
            // Corner case - less than 2 points available
            return totalWidth;
        }
    }

    /**
     * min starts at the cap and is lowered by each gap between adjacent pairs only: coordinates
     * 10, 50 and 70 with a cap of 500 give 20.
     */
    private float findMinimumDelta(float[] array, int len, float min) {

        float v1 = array[0];
        for (int i = 1; i < len; i++) {
            final float v2 = array[i];
            float abs = Math.abs(v2 - v1);
            if (abs < min) {
                min = abs;
            }

            v1 = v2;
        }
        return min;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        PenStyle pen = this.getStrokeStyle();
        BrushStyle brush = this.getFillBrushStyle();
        ColumnRenderPassData columnRenderPassData = (ColumnRenderPassData) renderPassData;

        // One pen and one brush are created for each draw call and shared by all the columns.
        IPen2D p = assetManager.createPen(pen);
        IBrush2D b = assetManager.createBrush(brush, this.getFillBrushMappingMode());

        int len = columnRenderPassData.xCoords.size();
        for (int i = 0; i < len; i++) {
            float y = columnRenderPassData.yCoords.get(i);

            // Half the width goes on each side of the centre: x = 100 with a 32-pixel width spans
            // 84 to 116.
            float delta = 0.5f * columnRenderPassData.columnPixelWidth;
            float x = columnRenderPassData.xCoords.get(i);
            float x1 = x - delta;
            float x2 = x + delta;

            float y1 = y;
            // Each bar runs from the point's own y coordinate to the zero-line coordinate set in
            // internalUpdate.
            float y2 = columnRenderPassData.zeroLineCoord;

            // Fill comes before the outline so the stroke is painted on top of the fill.
            renderContext.fillRect(x1, y1, x2, y2, b);
            renderContext.drawRect(x1, y1, x2, y2, p);
        }
    }
}
