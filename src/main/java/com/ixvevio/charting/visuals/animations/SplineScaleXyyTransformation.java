/*
 * Scales a spline XYY series, which carries two curves, through the steps ScaleTransformationBase
 * drives. y, ya and yb belong to the first curve, and y1, ya1 and yb1 mirror them for the second.
 * saveOriginalData snapshots all six buffers, and prepareDataToTransformation offsets each live
 * buffer against one shared zero-line coordinate. applyTransformationInternal passes each live
 * buffer with its own snapshot to transformValues, and discardTransformation copies all six back.
 * No x buffer is touched.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SplineScaleXyyTransformation<T extends SplineXyyRenderPassData> extends ScaleTransformationBase<T> {
    /**
     * Snapshots of the first curve's buffers. saveOriginalData writes them, and transformValues
     * and discardTransformation read them.
     */
    private final FloatValues savedYCoords = new FloatValues();
    private final FloatValues savedYaCoords = new FloatValues();
    private final FloatValues savedYbCoords = new FloatValues();

    /**
     * Matching snapshots for the second curve. Each live buffer must be paired with its own
     * snapshot in every method, because a mismatched pair would mix one buffer's values into
     * another.
     */
    private final FloatValues savedY1Coords = new FloatValues();
    private final FloatValues savedYa1Coords = new FloatValues();
    private final FloatValues savedYb1Coords = new FloatValues();

    public SplineScaleXyyTransformation(Class<T> renderPassDataType, double zeroLineYValue) {
        super(renderPassDataType, zeroLineYValue);
    }

    @Override
    protected void prepareDataToTransformation() {
        // The coordinate is fetched once, so all six buffers are offset against the same value.
        float zeroLineCoord = getZeroLineCoordinate();
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yaCoords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ybCoords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.y1Coords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.ya1Coords, zeroLineCoord);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yb1Coords, zeroLineCoord);
    }

    @Override
    protected void applyTransformationInternal(float deltaProgress) {
        transformValues(deltaProgress, renderPassData.yCoords, savedYCoords);
        transformValues(deltaProgress, renderPassData.yaCoords, savedYaCoords);
        transformValues(deltaProgress, renderPassData.ybCoords, savedYbCoords);

        transformValues(deltaProgress, renderPassData.y1Coords, savedY1Coords);
        transformValues(deltaProgress, renderPassData.ya1Coords, savedYa1Coords);
        transformValues(deltaProgress, renderPassData.yb1Coords, savedYb1Coords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(savedYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(savedYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(savedYbCoords, renderPassData.ybCoords);
        TransformationHelpers.copyData(savedY1Coords, renderPassData.y1Coords);
        TransformationHelpers.copyData(savedYa1Coords, renderPassData.ya1Coords);
        TransformationHelpers.copyData(savedYb1Coords, renderPassData.yb1Coords);
    }

    @Override
    protected void saveOriginalData() {
        // Base class state is saved before the six buffers are snapshotted.
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.yCoords, savedYCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, savedYaCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, savedYbCoords);
        TransformationHelpers.copyData(renderPassData.y1Coords, savedY1Coords);
        TransformationHelpers.copyData(renderPassData.ya1Coords, savedYa1Coords);
        TransformationHelpers.copyData(renderPassData.yb1Coords, savedYb1Coords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data is skipped. Otherwise all six buffers are re-transformed in the same order
        // the other methods use.
        if (!renderPassData.isValid())
        {
            return;
        }
        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yaCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ybCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
        applyTransformationOnRenderPassDataChanged(renderPassData.ya1Coords);
        applyTransformationOnRenderPassDataChanged(renderPassData.yb1Coords);
    }
}
