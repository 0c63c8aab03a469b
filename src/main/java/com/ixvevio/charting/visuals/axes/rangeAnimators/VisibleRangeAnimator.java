/*
 * Animates an axis's visible range linearly from its current bounds to a target with a single
 * 0-to-1 ValueAnimator, listening to both its updates and its lifecycle. attachTo fetches the axis
 * from the service container. animate saves the current and target bounds and starts the animator,
 * each update sets the range at the animated fraction, and on end the exact target is applied with
 * the forced setter. detach cancels any running animation before dropping the axis.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;

public class VisibleRangeAnimator
        implements IVisibleRangeAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
    protected final ValueAnimator animator;
    protected IAxisCore axis;

    private boolean animating, attached;
    private double startMin, startMax, endMin, endMax;

    public VisibleRangeAnimator()
    {
        // The animator only yields a fraction from 0 to 1; the actual bounds come from the saved
        // start and end values.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    @Override
    public final boolean isAnimating()
    {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        animating = false;
        // The saved target is applied exactly rather than relying on the value from the final
        // update.
        axis.getVisibleRange().setMinMaxDoubleForced(endMin, endMax);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        final float fraction = animation.getAnimatedFraction();

        // e.g. going from 0..10 to 20..40 at fraction 0.25 gives the range 5..17.5.
        final double deltaStart = (endMin - startMin) * fraction;
        final double deltaEnd = (endMax - startMax) * fraction;

        final double min = startMin + deltaStart;
        final double max = startMax + deltaEnd;

        axis.getVisibleRange().setMinMaxDouble(min, max);
    }

    @Override
    public void animate(IRange endRange, long duration)
    {
        if (!isAttached())
            return;

        final IRange visibleRange = axis.getVisibleRange();
        startMin = visibleRange.getMinAsDouble();
        startMax = visibleRange.getMaxAsDouble();

        endMin = endRange.getMinAsDouble();
        endMax = endRange.getMaxAsDouble();

        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void cancelAnimation()
    {
        animator.cancel();
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        axis = services.getService(IAxisCore.class);
        attached = true;
    }

    @Override
    public void detach()
    {
        // Cancelled first so animator callbacks, which use axis, run before it is set to null.
        cancelAnimation();
        axis = null;
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
