/*
 * Animates a spline XY series along Y by moving three parallel arrays, yCoords, yaCoords and
 * ybCoords, as one unit. saveOriginalData copies each array into its own saved field, and
 * prepareDataToTransformation shifts all three down by the offset. applyTransformationInternal
 * passes each live array with its saved copy to transformValues, and discardTransformation copies
 * the saved values back. Every override treats the three arrays the same way, so adding another
 * array means touching all five overrides.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineXyTranslateYTransformation<T extends SplineXyRenderPassData> extends TranslateXyTransformationBase<T> {
    private final FloatValues savedYCoords = new FloatValues();
    private final FloatValues savedYaCoords = new FloatValues();
    private final FloatValues savedYbCoords = new FloatValues();

    public SplineXyTranslateYTransformation(Class<T> type, float offset) {
        super(type, offset);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLine = getOffset();

        // Subtracting the offset from every item starts the series displaced; for example, offset
        // 40 turns a y of 100 into 60.
        TransformationHelpers.offsetData(renderPassData.yCoords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.yaCoords, -zeroLine);
        TransformationHelpers.offsetData(renderPassData.ybCoords, -zeroLine);
    }

    @Override
    protected void applyTransformationInternal(float percentage) {
        transformValues(percentage, renderPassData.yCoords, savedYCoords);
        transformValues(percentage, renderPassData.yaCoords, savedYaCoords);
        transformValues(percentage, renderPassData.ybCoords, savedYbCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(savedYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(savedYbCoords, renderPassData.ybCoords);
    }

    @Override
    protected void saveOriginalData() {
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, savedYaCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, savedYbCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid pass data is skipped, so the arrays are left untouched.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);
    }
}
