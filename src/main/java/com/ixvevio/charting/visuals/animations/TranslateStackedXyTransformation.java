/*
 * Extends the y translation to stacked series by moving prevSeriesYCoords in step with yCoords.
 * Every override calls the parent first and then repeats the same step for prevSeriesYCoords. Both
 * edges of a band therefore get the same shift each frame, and the band keeps its height while it
 * slides.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateStackedXyTransformation<T extends StackedSeriesRenderPassData> extends TranslateXyTransformation<T> {
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link StackedSeriesRenderPassData} from Cartesian to Translate coordinates
     *
     * @param rpdType type of render pass data
     * @param offset  distance for translation
     */
    public TranslateStackedXyTransformation(Class<T> rpdType, float offset) {
        super(rpdType, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        applyTransformationOnRenderPassDataChanged(renderPassData.prevSeriesYCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float offset = -getOffset();
        TransformationHelpers.offsetData(renderPassData.prevSeriesYCoords, offset);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        transformValues(currentDelta, renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        // Restores prevSeriesYCoords by clearing it and appending the saved copy's first size()
        // items, so its length matches the copy taken in saveOriginalData.
        renderPassData.prevSeriesYCoords.clear();
        renderPassData.prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }
}
