/*
 * Extends the XY scale animation to stacked series, giving the previous series' coordinates the
 * same save, prepare, per-frame and restore steps as Y. Each step calls the XY version first and
 * then handles prevSeriesYCoords.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleStackedXyTransformation<T extends StackedSeriesRenderPassData> extends ScaleXyTransformation<T> {
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    public ScaleStackedXyTransformation(Class<T> renderPassDataClass, double zeroLine) {
        super(renderPassDataClass, zeroLine);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();
        TransformationHelpers.copyData(renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // The Y pass has already consumed the delta, but this call still scales by the current
        // progress.
        applyTransformationOnRenderPassDataChanged(renderPassData.prevSeriesYCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        TransformationHelpers.offsetRelativeToZeroLine(renderPassData.prevSeriesYCoords, zeroLineCoordinate);
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);
        // Gets the same delta the parent applied to Y, so both arrays stay at the same progress.
        transformValues(currentDelta, renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();
        TransformationHelpers.copyData(originalPrevSeriesYCoords, renderPassData.prevSeriesYCoords);
    }
}
