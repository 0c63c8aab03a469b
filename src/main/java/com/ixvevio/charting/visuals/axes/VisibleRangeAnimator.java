/*
 * Animates an axis's visible range toward a target by moving its min and max together along one
 * 0-to-1 animation. animate records the current and target bounds, then each frame writes the
 * interpolated range back to the axis. On normal end the stored target is written again, so the
 * range finishes exactly on the target values.
 */
package com.ixvevio.charting.visuals.axes;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ixvevio.data.model.IRange;

final class VisibleRangeAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, IVisibleRangeAnimator {

    private final IAxisCore axisCore;
    private final ValueAnimator animator;
    /**
     * animate captures these bounds, and every frame update and the end callback read them.
     */
    private double startMin, startMax, endMin, endMax;
    private boolean animating;

    public VisibleRangeAnimator(final IAxisCore axisCore) {
        this.axisCore = axisCore;

        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public final boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;

        axisCore.getVisibleRange().setMinMaxDouble(endMin, endMax);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Each bound moves by its own distance times the fraction: going from 0..10 to 20..40, a
     * fraction of 0.5 gives 10..25.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        double f = animation.getAnimatedFraction();
        double deltaStart = (endMin - startMin) * f;
        double deltaEnd = (endMax - startMax) * f;

        axisCore.getVisibleRange().setMinMaxDouble(startMin + deltaStart, startMax + deltaEnd);
    }

    @Override
    public void animate(IRange range, long duration) {
        IRange visibleRange = axisCore.getVisibleRange();
        startMin = visibleRange.getMinAsDouble();
        startMax = visibleRange.getMaxAsDouble();

        endMin = range.getMinAsDouble();
        endMax = range.getMaxAsDouble();

        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        animator.cancel();
    }
}
