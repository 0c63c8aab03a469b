/*
 * Turns animation progress into per-frame deltas for a render-pass data transformation.
 * setCurrentProgress stores each animated value. getCurrentDelta hands back how far progress moved
 * since its last call and records that point, so each step is used only once. onAnimationStart
 * marks the animation as running and, once attached, applies the first transformation under the
 * data's write lock; onAnimationEnd clears the flag and resets progress.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.transformation.RenderPassDataTransformationBase;

public abstract class BaseRenderPassDataTransformation<TRenderPassData extends ISeriesRenderPassData> extends RenderPassDataTransformationBase<TRenderPassData> implements IRenderPassDataTransformation {
    private boolean animating;
    private float currentProgress;
    private float previousProgress;
    public final float getCurrentTransformationValue() {
        return currentProgress;
    }

    protected BaseRenderPassDataTransformation(Class<TRenderPassData> rpdClass) {
        super(rpdClass);
    }

    @Override
    public final void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    public final float getCurrentDelta() {
        // If progress goes from 0 to 0.2 and then to 0.5, this returns 0.2, then 0.3, then 0 when
        // called again with no new progress.
        float delta =  currentProgress - previousProgress;
        previousProgress = currentProgress;
        return delta;
    }

    @Deprecated
    @Override
    public final void onAnimationStart(float value) {
        currentProgress = value;

        animating = true;

        if(isAttached()) {
            onAnimationStartInternal();
        }
    }

    protected void onAnimationStartInternal() {
        // The start transformation runs under the data's write lock, released even if applying
        // throws.
        final IReadWriteLock lock = renderPassData.getLock();
        lock.writeLock();
        try {
            applyTransformation();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void onAnimationEnd() {
        animating = false;
        if (isAttached()) {
            // Zeroing both values makes the next run's first delta start from 0.
            previousProgress = currentProgress = 0;
        }
    }



    @Override
    protected boolean shouldUpdateOnRenderPassDataChanged() {
        return super.shouldUpdateOnRenderPassDataChanged() && animating;
    }
}
