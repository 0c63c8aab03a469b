/*
 * Render data for a uniform heatmap: a flat list of z values with matching colors, plus the value
 * range, the color map, the x and y extents and the data series' start and step on each axis. The
 * point count is the number of z values rather than x values, and updateCoords converts no
 * coordinates. Validity also needs the data series to report a defined range of y indices for the
 * y calculator.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;

public class UniformHeatmapRenderPassData extends SeriesRenderPassData {

    public final DoubleValues zValues = new DoubleValues();
    public final IntegerValues zColors = new IntegerValues();

    public double minimum;
    public double maximum;
    public int[] colorMapArray;

    public double xStart;
    public double xEnd;
    public double yStart;
    public double yEnd;

    public double dataSeriesStartX;
    public double dataSeriesStepX;
    public double dataSeriesStartY;
    public double dataSeriesStepY;

    public final IndexRange yPointRange = new IndexRange();

    public int xSize;
    public int ySize;

    @Override
    public void clear() {
        super.clear();

        zValues.clear();
        zColors.clear();

        resetState();
    }

    /**
     * Sets every extent, start, step and the minimum and maximum to NaN, drops the color map and
     * collapses yPointRange to 0..0; xSize and ySize are left as they are.
     */
    private void resetState() {
        xEnd = xStart = Double.NaN;
        yEnd = yStart = Double.NaN;
        dataSeriesStepX = dataSeriesStartX = Double.NaN;
        dataSeriesStepY = dataSeriesStartY = Double.NaN;
        maximum = minimum = Double.NaN;

        colorMapArray = null;

        yPointRange.setMinMaxDouble(0, 0);
    }

    @Override
    public void dispose() {
        super.dispose();

        zValues.disposeItems();
        zColors.disposeItems();

        resetState();
    }


    @Override
    public final int pointsCount() {
        return zValues.size();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        // do nothing here
    }

    @Override
    public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries,
                                    ICoordinateCalculator xCoordinateCalculator,
                                    ICoordinateCalculator yCoordinateCalculator) {

        boolean isValid = super.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator);

        if (isValid) {
            // This is only asked when the base check passed, so otherwise yPointRange keeps its
            // last value.
            dataSeries.getIndicesYRange(yPointRange, yCoordinateCalculator);

            isValid = yPointRange.getIsDefined();
        }

        return isValid;
    }
}
