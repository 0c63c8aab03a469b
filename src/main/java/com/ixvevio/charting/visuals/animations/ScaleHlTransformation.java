/*
 * Animates high/low render data so both coordinate sets grow out of a zero line, which defaults to
 * 0.0. The original highs and lows are saved so each frame can add its share of their distance
 * from the zero line, and so discarding can restore them. Each step of the ScaleTransformationBase
 * flow is applied to low and high alike.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleHlTransformation<T extends HlRenderPassData> extends ScaleTransformationBase<T> {
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    public ScaleHlTransformation(Class<T> renderPassDataClass) {
        this(renderPassDataClass, 0.0);
    }

    public ScaleHlTransformation(Class<T> rpdClass, double zeroLine) {
        super(rpdClass, zeroLine);
    }

    @Override
    protected void saveOriginalData() {
        // The base call first computes the zero-line coordinate that later steps use.
        super.saveOriginalData();

        TransformationHelpers.copyData(renderPassData.lowCoords, originalLowCoords);
        TransformationHelpers.copyData(renderPassData.highCoords, originalHighCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if(!renderPassData.isValid()) {
            // Returning here also skips consuming the delta, so the next applied frame gets the
            // whole accumulated change.
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.lowCoords, zeroLineCoordinate);
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.highCoords, zeroLineCoordinate);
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
