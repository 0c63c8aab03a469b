/*
 * Scales series coordinates about the pixel position of a data-space zero line as animation
 * progress rises. Frames are applied incrementally: each applyTransformation takes the delta since
 * the previous frame and adds that fraction of each original coordinate's distance from the zero
 * line. When data is rebuilt mid-animation, the new coordinates are instead scaled directly by the
 * current progress.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class ScaleTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private float zeroLineCoordinate;

    private final double zeroLine;

    protected ScaleTransformationBase(Class<T> rpdClass, double zeroLine) {
        super(rpdClass);
        this.zeroLine = zeroLine;
    }

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    @Override
    protected void saveOriginalData() {
        // Converts the data-space zero line to a pixel coordinate, and every later step uses this
        // value.
        zeroLineCoordinate = renderPassData.getYCoordinateCalculator().getCoordinate(zeroLine);
    }

    protected void applyTransformationOnRenderPassDataChanged(FloatValues valuesToTransform) {
        final float currentDelta = getCurrentTransformationValue();
        // The rebuilt data now stands at the current progress, so the delta not yet drawn is
        // consumed here; otherwise the next transform would add it a second time.
        getCurrentDelta();

        final float[] values = valuesToTransform.getItemsArray();
        final int count = valuesToTransform.size();

        for (int i = 0; i < count; i++) {
            // For example, with the zero line at 100, a value of 40 and progress 0.5: 100 + (40 -
            // 100) × 0.5 = 70.
            values[i] = zeroLineCoordinate + (values[i] - zeroLineCoordinate) * currentDelta;
        }
    }

    @Override
    protected final void onAnimationStartInternal() {
        super.onAnimationStartInternal();
        if(!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    protected abstract void prepareDataToTransformation();

    @Override
    protected final void applyTransformation() {
        if(!renderPassData.isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    protected abstract void applyTransformationInternal(float currentDelta);

    protected void transformValues(float currentDelta, FloatValues valuesToTransform, FloatValues originalCoordinates) {
        final float[] yCoords = valuesToTransform.getItemsArray();
        // Loops over the saved originals' count, so the target array must hold at least that many
        // items.
        final int count = originalCoordinates.size();

        for (int i = 0; i < count; i++) {
            final float valueWithTransformation = (originalCoordinates.get(i) - zeroLineCoordinate) * currentDelta;
            // For example, with the zero line at 100 and an original of 40, two deltas of 0.25
            // each add -15, moving the coordinate 30 pixels by progress 0.5.
            yCoords[i] += valueWithTransformation;
        }
    }

}
