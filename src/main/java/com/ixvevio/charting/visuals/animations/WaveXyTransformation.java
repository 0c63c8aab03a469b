/*
 * Animates XY render pass data with a wave effect by rewriting its y coordinates on each step. It
 * works through hooks that WaveTransformationBase calls. saveOriginalData snapshots yCoords, and
 * prepareDataToTransformation shifts yCoords relative to the zero line.
 * applyTransformationInternal recomputes yCoords from that snapshot for the current waveDelta, and
 * discardTransformation copies the snapshot back.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyTransformation<T extends XyRenderPassData> extends WaveTransformationBase<T> {
    /**
     * Snapshot of yCoords taken in saveOriginalData; every animation step and
     * discardTransformation read from it, so it must be filled before either runs.
     */
    private final FloatValues originalYCoords = new FloatValues();

    public WaveXyTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType, zeroLine, durationOfStepData);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid render pass data is left untouched, so no transformation is applied to it.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineAlignment = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineAlignment);
    }

    @Override
    protected void applyTransformationInternal(final float waveDelta) {
        transformValues(waveDelta, renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    }
}
