/*
 * Adds a second y series, y1, to the x/y render data, so each x carries two y values with their
 * own converted coordinates.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class XyyRenderPassData extends XyRenderPassData {

    // y1 values of the points
    public final DoubleValues y1Values = new DoubleValues();

    // y coordinates of y1Values, sized to pointsCount in updateCoords
    public final FloatValues y1Coords = new FloatValues();

    @Override
    public void clear() {
        super.clear();

        y1Values.clear();
        y1Coords.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        y1Values.disposeItems();
        y1Coords.disposeItems();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        super.updateCoords(pointsCount);

        y1Coords.setSize(pointsCount);

        // y1 uses the same y calculator as y, so both curves share one vertical scale; the call
        // above has already filled the x and y coordinates.
        yCoordCalc.getCoordinates(y1Values.getItemsArray(), y1Coords.getItemsArray(), pointsCount);
    }
}
