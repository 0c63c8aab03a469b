/*
 * Animates XY render data by scaling its Y coordinates about the zero line, keeping a copy of the
 * original Y values. The copy supplies each frame's increment and is written back when the
 * transformation is discarded. Subclasses in this package add further arrays on top of each step.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyTransformation<T extends XyRenderPassData> extends ScaleTransformationBase<T> {
    private final FloatValues originalYCoords = new FloatValues();

    public ScaleXyTransformation(Class<T> renderPassDataClass, double zeroLine) {
        super(renderPassDataClass, zeroLine);
    }
    
    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        // The base call first computes the zero-line coordinate that later steps use.
        TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if(!renderPassData.isValid()) {
            // Invalid data is skipped, which leaves the delta unconsumed until the next applied
            // frame.
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.yCoords, zeroLineCoordinate);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, renderPassData.yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
    }
}
