/*
 * Grows the open, high, low and close coordinates of an OHLC render pass out of a zero line, with
 * each candle starting a little later than the one before. super.saveOriginalData runs first, so
 * the zero-line value is turned into a y coordinate before the four arrays are copied. That also
 * happens before prepareDataToTransformation passes them with that coordinate to
 * offsetRelativeToZeroLine. Every frame the base adds to each started point its share of the
 * distance between the zero line and its saved value.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveOhlcTransformation<T extends OhlcRenderPassData> extends WaveTransformationBase<T> {
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link OhlcRenderPassData} from Cartesian to Wave coordinates
     *
     * @param rpdType            type of render pass data
     * @param zeroLine           value of the zero line
     * @param durationOfStepData part of the whole animation during which a single data point moves
     */
    public WaveOhlcTransformation(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType, zeroLine, durationOfStepData);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.openCoords, originalOpenCoords);
        TransformationHelpers.copyData(renderPassData.highCoords, originalHighCoords);
        TransformationHelpers.copyData(renderPassData.lowCoords, originalLowCoords);
        TransformationHelpers.copyData(renderPassData.closeCoords, originalCloseCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.openCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        // Read after saveOriginalData has set it. Over a point's step the wave frames add back the
        // saved value minus this coordinate in full, so a point reaches its saved value only if it
        // starts on this coordinate.
        final float zeroValue = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.openCoords, zeroValue);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.highCoords, zeroValue);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.lowCoords, zeroValue);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.closeCoords, zeroValue);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // Worked step with stepDuration 0.5 and 4 points: point 2 starts at progress 0.25. Going
        // from 0.3 to 0.4 it gains the saved value minus the zero line, times 0.2, which is 20
        // pixels for a gap of 100.
        transformValues(currentDelta, renderPassData.openCoords, originalOpenCoords);
        transformValues(currentDelta, renderPassData.highCoords, originalHighCoords);
        transformValues(currentDelta, renderPassData.lowCoords, originalLowCoords);
        transformValues(currentDelta, renderPassData.closeCoords, originalCloseCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(originalOpenCoords, renderPassData.openCoords);
        TransformationHelpers.copyData(originalHighCoords, renderPassData.highCoords);
        TransformationHelpers.copyData(originalLowCoords, renderPassData.lowCoords);
        TransformationHelpers.copyData(originalCloseCoords, renderPassData.closeCoords);
    }
}
