/*
 * Adds a y value list and its converted y coordinates to the x-series render data; they are
 * cleared and disposed together with the x data.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class XyRenderPassData extends XSeriesRenderPassData {

    // y values of the points
    public final DoubleValues yValues = new DoubleValues();

    // y coordinates of yValues, sized to pointsCount in updateCoords
    public final FloatValues yCoords = new FloatValues();

    @Override
    public void clear() {
        super.clear();

        yValues.clear();
        yCoords.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        yValues.disposeItems();
        yCoords.disposeItems();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        // The x coordinates are converted first, then yValues go through the y calculator into
        // yCoords, sized to the same pointsCount.
        super.updateCoords(pointsCount);

        yCoords.setSize(pointsCount);

        yCoordCalc.getCoordinates(yValues.getItemsArray(), yCoords.getItemsArray(), pointsCount);
    }
}
