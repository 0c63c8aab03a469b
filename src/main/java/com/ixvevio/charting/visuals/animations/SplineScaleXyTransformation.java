/*
 * Scales a spline XY series' y, ya and yb buffers (the curve points and the y values of both
 * Bezier control points) through the steps ScaleTransformationBase drives. saveOriginalData
 * snapshots the three buffers, and prepareDataToTransformation offsets each live buffer against
 * the zero-line coordinate. applyTransformationInternal hands each live buffer, with its snapshot,
 * to transformValues, and discardTransformation copies the snapshots back. No x buffer is touched
 * here.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineScaleXyTransformation<T extends SplineXyRenderPassData> extends ScaleTransformationBase<T> {
    /**
     * Snapshots filled by saveOriginalData. Every frame reads them through transformValues, and
     * discardTransformation copies them back, so they must stay unchanged during a run.
     */
    private final FloatValues savedYCoords = new FloatValues();
    private final FloatValues savedYaCoords = new FloatValues();
    private final FloatValues savedYbCoords = new FloatValues();

    public SplineScaleXyTransformation(Class<T> renderPassDataType, double zeroLineYValue) {
        super(renderPassDataType, zeroLineYValue);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, savedYaCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, savedYbCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(savedYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(savedYbCoords, renderPassData.ybCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLineCoord = getZeroLineCoordinate();
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yaCoords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ybCoords, zeroLineCoord);
    }

    @Override
    protected void applyTransformationInternal(float deltaProgress) {
        transformValues(deltaProgress, renderPassData.yCoords, savedYCoords);
        transformValues(deltaProgress, renderPassData.yaCoords, savedYaCoords);
        transformValues(deltaProgress, renderPassData.ybCoords, savedYbCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid render data is left as it is. The three buffers are re-transformed only when the
        // data is valid.
        if (!renderPassData.isValid())
        {
            return;
        }
        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);
    }
}
