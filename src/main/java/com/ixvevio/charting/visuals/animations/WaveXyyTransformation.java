/*
 * Extends the XY wave animation to also animate y1Coords. Each hook first calls the XY version and
 * then repeats the same step on y1Coords with its own snapshot. This keeps both coordinate sets
 * moving by the same waveDelta and restored together.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyyTransformation<T extends XyyRenderPassData> extends WaveXyTransformation<T> {
    /**
     * Snapshot of y1Coords, the counterpart of originalYCoords; filled in saveOriginalData and
     * read by every step and by discardTransformation.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    public WaveXyyTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType, zeroLine, durationOfStepData);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // The y pass runs first, then the same handling is applied to y1Coords.
        super.onInternalRenderPassDataChanged();

        applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineAlignment = getZeroLineCoordinate();

        // The same zero-line coordinate is used for both series, so y and y1 start from a common
        // baseline.
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.y1Coords, zeroLineAlignment);
    }

    @Override
    protected void applyTransformationInternal(final float waveDelta) {
        super.applyTransformationInternal(waveDelta);

        transformValues(waveDelta, renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        // The y restore runs first, so after this both coordinate sets match their snapshots.
        TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
    }
}
