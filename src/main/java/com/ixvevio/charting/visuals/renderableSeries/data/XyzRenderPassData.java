/*
 * Render pass data for points with three values: clear and dispose extend the parent's versions to
 * the two z buffers, and updateCoords runs the parent step before the subclass's z step.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Adds z values to the x and y data. How z values become zCoords is left to the subclass.
 */
public abstract class XyzRenderPassData extends XyRenderPassData {

    // z values of the points, gathered with the same indices as x and y
    public final DoubleValues zValues = new DoubleValues();

    // sizes (in pixels) made from zValues, sized to pointsCount in updateZCoords
    public final FloatValues zCoords = new FloatValues();

    @Override
    public void clear() {
        // Parent first, then the z buffers, so every array empties together and they stay aligned
        // by index.
        super.clear();

        zValues.clear();
        zCoords.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        // Releases the buffers' items rather than only clearing them, so this data is not to be
        // reused afterwards.
        zValues.disposeItems();
        zCoords.disposeItems();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        super.updateCoords(pointsCount);

        // Runs after the x and y coordinates are updated, so updateZCoords can rely on them for
        // the same pointsCount.
        updateZCoords(pointsCount);
    }

    protected abstract void updateZCoords(int pointsCount);
}
