/*
 * Extends the sweep to XYY data by carrying y1Coords along with x and y. Each point the base class
 * writes, whether whole or interpolated, gets a y1 value at the same index, so y1 stays the same
 * length as the other live arrays.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SweepXyyTransformation<T extends XyyRenderPassData> extends SweepXyTransformation<T> {
    private final FloatValues savedY1Coords = new FloatValues();

    public SweepXyyTransformation(Class<T> type) {
        super(type);
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.y1Coords, savedY1Coords);
    }

    @Override
    protected void addAdditionalValueToTransformedData(int i, float percentage) {
        super.addAdditionalValueToTransformedData(i, percentage);

        float y0 = savedY1Coords.get(i - 1);
        float y1 = savedY1Coords.get(i);

        float yDelta = y1 - y0;
        // Uses the same fraction as x and y: percentage 0.4 between y1 values 10 and 20 gives 14.
        float value = y0 + yDelta * percentage;

        FloatValues outputArray = renderPassData.y1Coords;

        // Appends at the end or overwrites the trailing interpolated value, as setTransformedPoint
        // does for x and y.
        if (outputArray.size() == i) {
            outputArray.add(value);
        } else {
            outputArray.set(i, value);
        }
    }

    @Override
    protected void addValueToTransformedData(int i) {
        super.addValueToTransformedData(i);
        float value = savedY1Coords.get(i);
        FloatValues outputArray = renderPassData.y1Coords;

        if (outputArray.size() == i) {
            outputArray.add(value);
        } else {
            outputArray.set(i, value);
        }
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();
        TransformationHelpers.copyData(savedY1Coords, renderPassData.y1Coords);
    }

    @Override
    protected final void prepareDataToTransformation() {
        super. prepareDataToTransformation();

        renderPassData.y1Coords.clear();
        // Seeds y1 with its first saved value, matching the first x and y point.
        renderPassData.y1Coords.add(savedY1Coords.get(0));
    }
}
