package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Point i starts moving at progress (1 - stepDuration) * i / size and takes stepDuration of the
 * whole animation, so later points start later. With stepDuration in (0, 1], the last point
 * finishes before progress reaches 1.
 */
public abstract class WaveTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final float stepDuration;
    private final double zeroLineValue;

    /**
     * Pixel coordinate of zeroLineValue. It is set in saveOriginalData and stays 0 until then.
     */
    private float zeroLineCoordinate;

    /**
     * Creates Transformation that converts {@link XSeriesRenderPassData} from Cartesian to Wave coordinates
     *
     * @param rpdType            type of render pass data
     * @param zeroLine           value of the zero line
     * @param durationOfStepData part of the whole animation during which a single data point moves
     */
    protected WaveTransformationBase(Class<T> rpdType, double zeroLine, float durationOfStepData) {
        super(rpdType);

        this.zeroLineValue = zeroLine;
        this.stepDuration = durationOfStepData;
    }

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    @Override
    protected void saveOriginalData() {
        // Recomputed on every save, so it follows the current y axis mapping.
        zeroLineCoordinate = renderPassData.getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

    protected void applyTransformationOnRenderPassDataChanged(FloatValues valuesToTransform) {
        final float currentTransformationValue = getCurrentTransformationValue();
        // The rebuilt data now stands at the current progress, so the delta not yet drawn is
        // consumed here; otherwise the next transform would add it a second time.
        getCurrentDelta();

        float[] items = valuesToTransform.getItemsArray();
        int sz = valuesToTransform.size();

        float v;
        float g;
        for (int i = 0; i < sz; i++) {
            // Start time of point i. Example: stepDuration 0.5 with 4 points gives 0, 0.125, 0.25
            // and 0.375.
            v = (1 - stepDuration) * i / sz; // [0-1)

            if (v > currentTransformationValue) {
                items[i] = this.zeroLineCoordinate; // stay at zero
                continue;
            }

            // Progress of this point within its own step, capped at 1 once the point has finished.
            g = (currentTransformationValue - v) / this.stepDuration; // [0+..1] value

            if (g > 1.0f) {
                g = 1.0f;
            }

            // Pulls the value toward the zero line by its own progress. Example: zero line 200,
            // value 100 and g 0.5 give 150.
            items[i] = (items[i] - this.zeroLineCoordinate) * g + this.zeroLineCoordinate;
        }
    }

    @Override
    protected void onAnimationStartInternal() {
        super.onAnimationStartInternal();

        if (!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    protected abstract void prepareDataToTransformation();

    @Override
    protected final void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    protected abstract void applyTransformationInternal(float currentDelta);

    protected void transformValues(float currentDelta, FloatValues valuesToTransform, FloatValues originalCoordinates) {
        final float currentTransformationValue = getCurrentTransformationValue();

        float v, v1, g, g1, h;
        float[] items = valuesToTransform.getItemsArray();
        // The loop length comes from the saved originals, so valuesToTransform must hold at least
        // that many items.
        int sz = originalCoordinates.size();
        for (int i = 0; i < sz; i++) {
            // each point starts moving later than the previous one
            v = (1 - stepDuration) * i / sz; // [0-1)

            if (v <= currentTransformationValue) {
                // Progress before this frame, clamped to v so that a point starting mid-frame
                // counts only from its own start.
                v1 = currentTransformationValue - currentDelta;
                if (v1 < v) {
                    v1 = v;
                }

                g = (v1 - v) / stepDuration; // [0+,1] value
                if (g > 1.0f) {
                    g = 1.0f;
                }

                g1 = (currentTransformationValue - v) / stepDuration; // [0+..1] value
                if (g1 > 1.0f) {
                    g1 = 1.0f;
                }

                // Adds only this frame's share. Example: stepDuration 0.5, v 0.25, progress 0.5
                // and delta 0.1 give g 0.3 and g1 0.5, so the increment is 0.2 times (original -
                // zero line).
                h = (originalCoordinates.get(i) - this.zeroLineCoordinate) * (g1 - g);

                items[i] += h;
            }
        }
    }
}
