/*
 * Drives a pie or donut series' sweep from nothing to full by running a ValueAnimator from 0 to 1
 * and writing each frame's animated fraction into the series scale. The animator is built once in
 * the constructor, with this object as both update and lifecycle listener, so every animate call
 * reuses it. attachTo must run before animate, because onAnimationUpdate writes to the series
 * fetched from the service container.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;

public class PieDonutSeriesSweepAnimator implements ISeriesAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
    protected ValueAnimator animator;
    protected IPieRenderableSeries series;

    private boolean attached;

    /**
     * Set in onAnimationStart and cleared on both end and cancel. A cancel reaches
     * onAnimationCancel and then onAnimationEnd, so either path leaves it false.
     */
    private boolean animating;
    @Override
    public final boolean isAnimating()
    {
        return animating;
    }

    public PieDonutSeriesSweepAnimator()
    {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(this);
        animator.addListener(this);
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
        // With the linear default and 400 ms, the update at 100 ms gives 0.25, so the series is
        // drawn at a quarter of its scale.
        float animationProgress = animation.getAnimatedFraction();
        series.setScale(animationProgress);
    }

    @Override
    public void animate(long durationMs)
    {
        animate(durationMs, new LinearInterpolator());
    }

    @Override
    public void animate(long durationMs, TimeInterpolator interpolator)
    {
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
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
        series = services.getService(IPieRenderableSeries.class);
        attached = true;
    }

    @Override
    public void detach()
    {
        series = null;
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
