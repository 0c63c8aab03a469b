/*
 * Holds the translation distance and the frame loop shared by the translate transformations. At
 * animation start it asks the subclass to shift its arrays back by the offset, and on each frame
 * with valid data it hands the progress delta to applyTransformationInternal. The two helpers
 * below compute the per-frame shift and the shift applied after a rebuild.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class TranslateXyTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final float offset;

    protected TranslateXyTransformationBase(Class<T> rpdType, float offset) {
        super(rpdType);

        this.offset = offset;
    }

    public final float getOffset() {
        return offset;
    }

    @Override
    protected void onAnimationStartInternal() {
        super.onAnimationStartInternal();

        if (!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    protected abstract void prepareDataToTransformation();

    @Override
    protected final void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    protected abstract void applyTransformationInternal(float currentDelta);

    protected void applyTransformationOnRenderPassDataChanged(FloatValues valuesToTransform) {
        // Shift still left at the current progress: with offset 100 and progress 0.25 the rebuilt
        // values move by -75, the same spot the frames had reached.
        final float dataToOffset = -(offset - offset * getCurrentTransformationValue());
        // The rebuilt data now stands at the current progress, so the delta not yet drawn is
        // consumed here; otherwise the next transform would add it a second time.
        getCurrentDelta();
        TransformationHelpers.offsetData(valuesToTransform, dataToOffset);
    }

    protected void transformValues(float currentDelta, FloatValues valuesToTransform, FloatValues originalCoordinates) {
        // Frame deltas that sum to 1 add back the full offset.
        final float dataToOffset = offset * currentDelta;
        TransformationHelpers.offsetData(valuesToTransform, dataToOffset);
    }
}
