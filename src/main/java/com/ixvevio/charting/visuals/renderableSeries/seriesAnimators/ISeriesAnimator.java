/*
 * Starts a timed run with animate, optionally shaped by an android TimeInterpolator, reports it
 * through isAnimating and stops it with cancelAnimation; joining a series comes from IAttachable.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;

import com.ixvevio.core.framework.IAttachable;

/**
 * Animates the series it is attached to over a duration in milliseconds.
 */
public interface ISeriesAnimator extends IAttachable
{
    boolean isAnimating();

    void animate(long durationMs);

    void animate(long durationMs, TimeInterpolator interpolator);

    void cancelAnimation();
}
