/*
 * Animates a spline XYY series along Y by moving six parallel arrays: the y group (yCoords,
 * yaCoords, ybCoords) and the y1 group (y1Coords, ya1Coords, yb1Coords). saveOriginalData keeps a
 * copy of each, and prepareDataToTransformation shifts them all down by the offset.
 * applyTransformationInternal passes each live array with its own saved copy to transformValues,
 * and discardTransformation writes the copies back. Both groups get the same offset and
 * percentage, so they move as one shape.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineXyyTranslateYTransformation<T extends SplineXyyRenderPassData> extends TranslateXyTransformationBase<T> {
    /**
     * One saved copy per live array; every override must pair each live array with its matching
     * saved field.
     */
    private final FloatValues savedYCoords = new FloatValues();
    private final FloatValues savedYaCoords = new FloatValues();
    private final FloatValues savedYbCoords = new FloatValues();

    private final FloatValues savedY1Coords = new FloatValues();
    private final FloatValues savedYa1Coords = new FloatValues();
    private final FloatValues savedYb1Coords = new FloatValues();

    public SplineXyyTranslateYTransformation(Class<T> type, float offset) {
        super(type, offset);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLine = getOffset();

        // Each item moves by the same amount, so offset 40 turns 100 into 60 in all six arrays.
        TransformationHelpers.offsetData(renderPassData.yCoords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.yaCoords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.ybCoords, -zeroLine);

        TransformationHelpers.offsetData(renderPassData.y1Coords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.ya1Coords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.yb1Coords, -zeroLine);
    }

    @Override
    protected void applyTransformationInternal(float percentage) {
        transformValues(percentage, renderPassData.yCoords, savedYCoords);
        transformValues(percentage, renderPassData.yaCoords, savedYaCoords);
        transformValues(percentage, renderPassData.ybCoords, savedYbCoords);

        transformValues(percentage, renderPassData.y1Coords, savedY1Coords);
        transformValues(percentage, renderPassData.ya1Coords, savedYa1Coords);
        transformValues(percentage, renderPassData.yb1Coords, savedYb1Coords);
    }

    @Override
    protected void discardTransformation() {
        // copyData clears the target before appending, so each live array ends with the saved
        // length even if its size changed in between.
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(savedYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(savedYbCoords, renderPassData.ybCoords);

        TransformationHelpers.copyData(savedY1Coords, renderPassData.y1Coords);
        TransformationHelpers.copyData(savedYa1Coords, renderPassData.ya1Coords);
        TransformationHelpers.copyData(savedYb1Coords, renderPassData.yb1Coords);
    }

    @Override
    protected void saveOriginalData() {
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, savedYaCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, savedYbCoords);

        TransformationHelpers.copyData(renderPassData.y1Coords, savedY1Coords);
        TransformationHelpers.copyData(renderPassData.ya1Coords, savedYa1Coords);
        TransformationHelpers.copyData(renderPassData.yb1Coords, savedYb1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid pass data is left as it is, and none of the six arrays is touched.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);

        applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ya1Coords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yb1Coords);
    }
}
