package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import java.util.Arrays;

public class StackedSeriesRenderPassData extends XyRenderPassData {

    // previous series y values, filled with 0.0 if empty when the stacked data update ends
    // size = xValues.size (or pointsCount)
    public final DoubleValues prevSeriesYValues = new DoubleValues();

    // previous series y coordinates
    // size = xCoords.size (or pointsCount)
    public final FloatValues prevSeriesYCoords = new FloatValues();

    public float strokeThickness;

    @Override
    public void clear() {
        super.clear();

        prevSeriesYCoords.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        prevSeriesYCoords.disposeItems();
    }

    /**
     * Coordinates are computed later in onEndStackedDataUpdate, once the previous series' y values
     * are known.
     */
    @Override
    protected void updateCoords(int pointsCount) {
        // do nothing here
    }

    /**
     * Does nothing unless the pass is valid. It computes x and y coordinates through the inherited
     * updateCoords, then the baseline coordinates from prevSeriesYValues.
     */
    public void onEndStackedDataUpdate() {
        if (isValid()) {
            final int pointsCount = pointsCount();
            super.updateCoords(pointsCount);

            // With no previous series, the baseline is pointsCount zeros, so this series stacks on
            // 0.
            if (prevSeriesYValues.size() == 0) {
                prevSeriesYValues.setSize(pointsCount);
                Arrays.fill(prevSeriesYValues.getItemsArray(), 0);
            }

            prevSeriesYCoords.setSize(pointsCount);

            float[] yCoords = prevSeriesYCoords.getItemsArray();

            yCoordCalc.getCoordinates(prevSeriesYValues.getItemsArray(), yCoords, pointsCount);

            // adjust stroke thickness
            for (int index = 0; index < pointsCount; ++index) {
                // Shifts each baseline coordinate by the stroke thickness. For example, 200 with a
                // thickness of 2 becomes 198.
                yCoords[index] -= strokeThickness;
            }
        }
    }
}
