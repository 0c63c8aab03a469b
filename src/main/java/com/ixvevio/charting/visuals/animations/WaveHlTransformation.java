/*
 * Grows the high and low coordinates of an HL render pass out of a zero line, one point after
 * another. The base class's saveOriginalData turns the zero-line value into a y pixel coordinate,
 * so the super call must come first. prepareDataToTransformation then passes both arrays with that
 * coordinate to offsetRelativeToZeroLine. Each frame the base adds to each started point its share
 * of the distance from the zero line to its saved value.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveHlTransformation<T extends HlRenderPassData> extends WaveTransformationBase<T> {
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link HlRenderPassData} from Cartesian to Wave coordinates
     *
     * @param rpdType            type of render pass data
     * @param zeroLine           value of the zero line
     * @param durationOfStepData part of the whole animation during which a single data point moves
     */
    public WaveHlTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType, zeroLine, durationOfStepData);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.lowCoords, originalLowCoords);
        TransformationHelpers.copyData(renderPassData.highCoords, originalHighCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid rebuilt data is left as is; otherwise points that have not started yet go to the
        // zero line and the rest are scaled toward it by their progress.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroValue = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.lowCoords, zeroValue);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.highCoords, zeroValue);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, renderPassData.highCoords, originalHighCoords);
        transformValues(currentDelta, renderPassData.lowCoords, originalLowCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(originalLowCoords, renderPassData.lowCoords);
        TransformationHelpers.copyData(originalHighCoords, renderPassData.highCoords);
    }
}
