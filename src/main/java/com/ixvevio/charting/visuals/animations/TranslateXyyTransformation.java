/*
 * Translates both y arrays of an XYY render pass. Each override runs the parent's step for
 * yCoords, then the same step for y1Coords. The two lines of a pair therefore slide by equal
 * amounts, and the gap between them stays fixed throughout the animation.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyyTransformation<T extends XyyRenderPassData> extends TranslateXyTransformation<T> {
    /**
     * Copy of y1Coords made in saveOriginalData and written back by discardTransformation.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    /**
     * Creates Transformation that converts {@link XyyRenderPassData} from Cartesian to Translate coordinates
     *
     * @param rpdType type of render pass data
     * @param offset  distance for translation
     */
    public TranslateXyyTransformation(Class<T> rpdType, float offset) {
        super(rpdType, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        // Same negated offset the parent applies to yCoords, so y1Coords starts the same distance
        // away and the frames bring both back together.
        final float offset = -getOffset();
        TransformationHelpers.offsetData(renderPassData.y1Coords, offset);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        transformValues(currentDelta, renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
    }
}
