/*
 * Extends the XY scale animation to data with a second Y series, giving y1Coords the same save,
 * prepare, per-frame and restore steps as Y. Each step calls the XY version first, so Y is always
 * handled before y1.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyyTransformation<T extends XyyRenderPassData> extends ScaleXyTransformation<T> {
    private final FloatValues originalY1Coords = new FloatValues();

    public ScaleXyyTransformation(Class<T> renderPassDataClass, double zeroLine) {
        super(renderPassDataClass, zeroLine);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // Uses the current progress, so y1 matches Y even though the Y pass consumed the delta.
        applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();
        final float zeroLineCoordinate = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.y1Coords, zeroLineCoordinate);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);
        // y1 receives the same delta as Y from the single applyTransformation call.
        transformValues(currentDelta, renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();
        TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
    }
}
