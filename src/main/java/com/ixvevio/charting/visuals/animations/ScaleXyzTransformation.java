/*
 * Extends the XY scale animation with Z coordinates, which are saved and restored like Y but not
 * measured against the zero line. At start, Z is filled with 0 after Y is prepared. On each frame,
 * the saved Z values and the delta are passed to TransformationHelpers.offsetDataBy, after Y has
 * been handled.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyzTransformation<T extends XyzRenderPassData> extends ScaleXyTransformation<T> {
    private final FloatValues originalZCoords = new FloatValues();

    public ScaleXyzTransformation(Class<T> renderPassDataClass, double zeroLine) {
        super(renderPassDataClass, zeroLine);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.zCoords, originalZCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // Z is scaled from 0, not about the zero line as Y is.
        final float currentDelta = getCurrentTransformationValue();
        final float[] zValues = renderPassData.zCoords.getItemsArray();
        for (int i = 0, count = renderPassData.zCoords.size(); i < count; i++) {
            // For example, progress 0.5 turns a rebuilt Z value of 8 into 4.
            zValues[i] *= currentDelta;
        }
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();
        // Runs after the parent has prepared Y, so Z starts from 0 before the first frame.
        TransformationHelpers.fill(renderPassData.zCoords, 0);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);
        // Z takes the same delta as Y, applied against its saved originals.
        TransformationHelpers.offsetDataBy(renderPassData.zCoords, originalZCoords, currentDelta);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();
        TransformationHelpers.copyData(originalZCoords, renderPassData.zCoords);
    }
}
