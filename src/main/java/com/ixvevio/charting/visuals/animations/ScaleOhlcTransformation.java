/*
 * Animates open, high, low and close coordinates so each candle grows out of a zero line. All four
 * arrays are saved, prepared relative to the zero line at start, and given the same per-frame
 * delta. When the transformation is discarded, they are restored from the copies. Unlike the
 * high/low version, there is no default zero line, so it must be passed in.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleOhlcTransformation<T extends OhlcRenderPassData> extends ScaleTransformationBase<T> {
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    public ScaleOhlcTransformation(Class<T> renderPassDataClass, double zeroLine) {
        super(renderPassDataClass, zeroLine);
    }

    @Override
    protected void saveOriginalData() {
        // The base call runs first so the zero-line coordinate is ready for the prepare step.
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.openCoords, originalOpenCoords);
        TransformationHelpers.copyData(renderPassData.highCoords, originalHighCoords);
        TransformationHelpers.copyData(renderPassData.lowCoords, originalLowCoords);
        TransformationHelpers.copyData(renderPassData.closeCoords, originalCloseCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if(!renderPassData.isValid()) {
            return;
        }

        // Each call scales by the current progress, not by the delta, and only the first call
        // consumes the delta, so all four arrays end up at the same progress. For example, with
        // progress 0.6 after 0.4, the first call consumes 0.2 and every array is scaled by 0.6.
        applyTransformationOnRenderPassDataChanged(renderPassData.openCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.openCoords, zeroLineCoordinate);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.highCoords, zeroLineCoordinate);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.lowCoords, zeroLineCoordinate);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.closeCoords, zeroLineCoordinate);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // All four arrays get the one delta taken by applyTransformation.
        transformValues(currentDelta, renderPassData.openCoords, originalOpenCoords);
        transformValues(currentDelta, renderPassData.highCoords, originalHighCoords);
        transformValues(currentDelta, renderPassData.lowCoords, originalLowCoords);
        transformValues(currentDelta, renderPassData.closeCoords, originalCloseCoords);
    }

    @Override
    protected void discardTransformation() {
        // Copies back the values saved in saveOriginalData, undoing every frame's increments.
        TransformationHelpers.copyData(originalOpenCoords, renderPassData.openCoords);
        TransformationHelpers.copyData(originalHighCoords, renderPassData.highCoords);
        TransformationHelpers.copyData(originalLowCoords, renderPassData.lowCoords);
        TransformationHelpers.copyData(originalCloseCoords, renderPassData.closeCoords);
    }
}
