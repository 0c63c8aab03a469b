/*
 * Animates the y coordinates of an XY render pass sliding in from a fixed offset.
 * prepareDataToTransformation shifts yCoords by minus the offset at start, each frame adds offset
 * times the progress delta back, and discardTransformation restores the copy made by
 * saveOriginalData. Subclasses extend each step to their extra y arrays.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyTransformation<T extends XyRenderPassData> extends TranslateXyTransformationBase<T> {
    private final FloatValues originalYCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link XyRenderPassData} from Cartesian to Translate coordinates
     *
     * @param rpdType type of render pass data
     * @param offset  distance for translation
     */
    public TranslateXyTransformation(Class<T> rpdType, float offset) {
        super(rpdType, offset);
    }

    @Override
    protected void saveOriginalData() {
        TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Rebuilt data that is invalid is left as is; otherwise yCoords is put at the shift
        // matching the current progress.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = -getOffset();
        TransformationHelpers.offsetData(renderPassData.yCoords, offset);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    }
}
