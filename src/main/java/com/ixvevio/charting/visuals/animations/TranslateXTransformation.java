package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Unlike the y translations, the x coordinates start shifted by +offset and move by -offset per
 * unit of progress. They are back at their saved positions when progress reaches 1.
 */
public class TranslateXTransformation<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final FloatValues originalXCoords = new FloatValues();
    private final float offset;

    /**
     * Creates Transformation that converts {@link XSeriesRenderPassData} from Cartesian to Translate coordinates
     *
     * @param rpdType type of render pass data
     * @param offset  distance for translation
     */
    public TranslateXTransformation(Class<T> rpdType, float offset) {
        super(rpdType);

        this.offset = offset;
    }

    public final float getOffset() {
        return offset;
    }

    @Override
    protected void saveOriginalData() {
        TransformationHelpers.copyData(renderPassData.xCoords, originalXCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        final float dataToOffset = offset * (1f - getCurrentTransformationValue());
        // The rebuilt data now stands at the current progress, so the delta not yet drawn is
        // consumed here; otherwise the next transform would add it a second time.
        getCurrentDelta();
        TransformationHelpers.offsetData(renderPassData.xCoords, dataToOffset);
    }

    @Override
    protected void onAnimationStartInternal() {
        super.onAnimationStartInternal();

        if (!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    protected void prepareDataToTransformation() {
        // Positive offset: the start position lies one offset beyond the original, and
        // transformValues removes it gradually.
        TransformationHelpers.offsetData(renderPassData.xCoords, offset);
    }

    @Override
    protected void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, renderPassData.xCoords);
    }

    protected void transformValues(float currentDelta, FloatValues valuesToTransform) {
        // Example: offset 50 with a frame delta of 0.1 gives -5. Deltas summing to 1 remove the
        // whole 50.
        final float dataToOffset = -offset * currentDelta;
        TransformationHelpers.offsetData(valuesToTransform, dataToOffset);
    }

    @Override
    protected void discardTransformation() {
        // Copies back the saved positions rather than reversing the accumulated float offsets.
        TransformationHelpers.copyData(originalXCoords, renderPassData.xCoords);
    }
}
