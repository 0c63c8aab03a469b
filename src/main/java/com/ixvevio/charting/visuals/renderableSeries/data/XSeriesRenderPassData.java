/*
 * Base render data for series with one x value per point: the size of xValues sets the point
 * count, and updateCoords converts xValues into xCoords with the inherited x calculator.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

public abstract class XSeriesRenderPassData extends SeriesRenderPassData {

    // size = xValues.size (or pointsCount)
    public final DoubleValues xValues = new DoubleValues();

    // x coordinates of xValues, sized to pointsCount in updateCoords
    public final FloatValues xCoords = new FloatValues();

    public final IntegerValues indices = new IntegerValues();

    @Override
    public final int pointsCount() {
        return xValues.size();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        // Sizing first makes sure the output array holds pointsCount floats before the calculator
        // writes into it.
        xCoords.setSize(pointsCount);

        xCoordCalc.getCoordinates(xValues.getItemsArray(), xCoords.getItemsArray(), pointsCount);
    }

    @Override
    public void clear() {
        super.clear();

        xValues.clear();
        xCoords.clear();
        indices.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        xValues.disposeItems();
        xCoords.disposeItems();
        indices.disposeItems();
    }
}
