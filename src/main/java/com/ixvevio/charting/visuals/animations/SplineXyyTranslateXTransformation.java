/*
 * Extends X translation to the four extra spline arrays of an XYY series: xaCoords, xbCoords,
 * xa1Coords and xb1Coords. Every override first lets TranslateXTransformation handle its own
 * arrays and then repeats the same step for these four. This keeps the extra curves in step with
 * the base data. The saved copies are filled by saveOriginalData and read back in this class only
 * by discardTransformation.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineXyyTranslateXTransformation<T extends SplineXyyRenderPassData> extends TranslateXTransformation<T> {
    /**
     * Copies of the four extra arrays as they were before the shift; discardTransformation
     * restores them as a whole.
     */
    private final FloatValues savedXaCoords = new FloatValues();
    private final FloatValues savedXbCoords = new FloatValues();

    private final FloatValues savedXa1Coords = new FloatValues();
    private final FloatValues savedXb1Coords = new FloatValues();

    public SplineXyyTranslateXTransformation(Class<T> type, float offset) {
        super(type, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.xaCoords, savedXaCoords);
        TransformationHelpers.copyData(renderPassData.xbCoords, savedXbCoords);
        TransformationHelpers.copyData(renderPassData.xa1Coords, savedXa1Coords);
        TransformationHelpers.copyData(renderPassData.xb1Coords, savedXb1Coords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();
        // copyData clears each target before appending, so every array ends with exactly the saved
        // length even if its size changed meanwhile.
        TransformationHelpers.copyData(savedXaCoords, renderPassData.xaCoords);
        TransformationHelpers.copyData(savedXbCoords, renderPassData.xbCoords);
        TransformationHelpers.copyData(savedXa1Coords, renderPassData.xa1Coords);
        TransformationHelpers.copyData(savedXb1Coords, renderPassData.xb1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // Follows the base class's own update, then shifts the extra arrays by the same amount.
        // For example, offset 100 and current value 0.25 give +75 added to each item.
        float currentOffset = getOffset() * (1f - getCurrentTransformationValue());
        TransformationHelpers.offsetData(renderPassData.xaCoords, currentOffset);
        TransformationHelpers.offsetData(renderPassData.xbCoords, currentOffset);

        TransformationHelpers.offsetData(renderPassData.xa1Coords, currentOffset);
        TransformationHelpers.offsetData(renderPassData.xb1Coords, currentOffset);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();
        float zeroLine = getOffset();
        // Unlike the Y translations, the offset is added here, so offset 30 moves an x of 200 to
        // 230 before the animation runs.
        TransformationHelpers.offsetData(renderPassData.xaCoords, zeroLine);
        TransformationHelpers.offsetData(renderPassData.xbCoords, zeroLine);

        TransformationHelpers.offsetData(renderPassData.xa1Coords, zeroLine);
        TransformationHelpers.offsetData(renderPassData.xb1Coords, zeroLine);
    }

    @Override
    protected void applyTransformationInternal(float percentage) {
        super.applyTransformationInternal(percentage);
        // Only the live arrays are passed here; the saved copies are not used while the values are
        // being transformed.
        transformValues(percentage, renderPassData.xaCoords);
        transformValues(percentage, renderPassData.xbCoords);

        transformValues(percentage, renderPassData.xa1Coords);
        transformValues(percentage, renderPassData.xb1Coords);
    }
}
