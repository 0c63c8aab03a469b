package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Adds prevSeriesYCoords to the wave of yCoords with the same timing, so the two sets grow in
 * step.
 */
public class WaveStackedXyTransformation<T extends StackedSeriesRenderPassData> extends WaveXyTransformation<T> {
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link StackedSeriesRenderPassData} from Cartesian to Wave coordinates
     *
     * @param rpdType            type of render pass data
     * @param zeroLine           value of the zero line
     * @param durationOfStepData part of the whole animation during which a single data point moves
     */
    public WaveStackedXyTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType, zeroLine, durationOfStepData);
    }

    @Override
    protected void saveOriginalData() {
        // super saves yCoords and computes zeroLineCoordinate before prevSeriesYCoords is copied.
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

        // Read after super.prepareDataToTransformation; the value is the one set in
        // saveOriginalData.
        final float zeroValue = getZeroLineCoordinate();

        // Like yCoords, these must start at the zero line for the increments to land on the
        // originals.
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.prevSeriesYCoords, zeroValue);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        transformValues(currentDelta, renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        // Restored after yCoords, mirroring the save order.
        TransformationHelpers.copyData(originalPrevSeriesYCoords, renderPassData.prevSeriesYCoords);
    }
}
