/*
 * Extends the series transformation contract with animation hooks: start value, per-frame
 * progress, end.
 */
package com.ixvevio.charting.visuals.animations;

public interface IRenderPassDataTransformation extends com.ixvevio.charting.visuals.renderableSeries.transformation.IRenderPassDataTransformation {
    void setCurrentProgress(float progress);
    void onAnimationStart(float initialValue);
    void onAnimationEnd();
}
