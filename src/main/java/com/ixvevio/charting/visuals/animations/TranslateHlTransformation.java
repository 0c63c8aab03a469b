/*
 * Animates a high-low series along Y by moving highCoords and lowCoords together. saveOriginalData
 * copies both, and prepareDataToTransformation lowers both by the offset.
 * applyTransformationInternal passes each array with its saved copy to transformValues, and
 * discardTransformation restores them.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateHlTransformation<T extends HlRenderPassData> extends TranslateXyTransformationBase<T> {
    private final FloatValues savedHighCoords = new FloatValues();
    private final FloatValues savedLowCoords = new FloatValues();

    public TranslateHlTransformation(Class<T> type, float offset) {
        super(type, offset);
    }

    @Override
    protected void saveOriginalData() {
        // Low is saved before high; the order has no effect because each copy touches only its own
        // pair of arrays.
        TransformationHelpers.copyData(renderPassData.lowCoords, savedLowCoords);
        TransformationHelpers.copyData(renderPassData.highCoords, savedHighCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLine = getOffset();

        // Both bounds shift by the same amount, which keeps the gap between high and low: offset
        // 40 moves 120 and 80 to 80 and 40.
        TransformationHelpers.offsetData(renderPassData.highCoords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.lowCoords, -zeroLine);
    }

    @Override
    protected void applyTransformationInternal(float percentage) {
        transformValues(percentage, renderPassData.highCoords, savedHighCoords);
        transformValues(percentage, renderPassData.lowCoords, savedLowCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedLowCoords, renderPassData.lowCoords);
        TransformationHelpers.copyData(savedHighCoords, renderPassData.highCoords);
    }
}
