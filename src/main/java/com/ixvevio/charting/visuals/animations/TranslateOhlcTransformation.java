/*
 * Slides the open, high, low and close coordinates of an OHLC render pass by a fixed offset and
 * animates them back to where they were drawn. At animation start the base class calls
 * prepareDataToTransformation, which moves all four arrays by minus the offset. Each frame the
 * base passes the progress delta to applyTransformationInternal, which moves them back by offset
 * times that delta. saveOriginalData keeps copies that discardTransformation writes back, and
 * onInternalRenderPassDataChanged re-applies the remaining shift to rebuilt data.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateOhlcTransformation<T extends OhlcRenderPassData> extends TranslateXyTransformationBase<T> {
    /**
     * Copies of the four arrays taken by saveOriginalData; only discardTransformation reads them
     * back, because the per-frame shift is computed from the offset alone.
     */
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    /**
     * Creates Transformation that converts {@link OhlcRenderPassData} from Cartesian to Translate coordinates
     *
     * @param rpdType type of render pass data
     * @param offset  distance for translation
     */
    public TranslateOhlcTransformation(Class<T> rpdType, float offset) {
        super(rpdType, offset);
    }

    @Override
    protected void saveOriginalData() {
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
        // Negated so the frames, which add offset times delta, bring each value back: with offset
        // 40 a value drawn at 300 starts at 260 and returns to 300 once the deltas total 1.
        final float offset = -getOffset();
        TransformationHelpers.offsetData(renderPassData.openCoords, offset);
        TransformationHelpers.offsetData(renderPassData.highCoords, offset);
        TransformationHelpers.offsetData(renderPassData.lowCoords, offset);
        TransformationHelpers.offsetData(renderPassData.closeCoords, offset);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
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
