/*
 * Animates a logarithmic axis's visible range in log space rather than in plain values. animate
 * records the start range and its change to the end range as logarithms in the axis's base, then
 * defers to the base class. Each update raises the base to the interpolated exponents. attachTo
 * checks that the attached axis is a non-null logarithmic axis.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public class LogarithmicVisibleRangeAnimator
        extends VisibleRangeAnimator
{
    private ILogarithmicNumericAxis logAxis;
    private double logStart, logEnd, logDeltaStart, logDeltaEnd;

    private double toLogScale(double value)
    {
        return DoubleUtil.log(value, logAxis.getLogarithmicBase());
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        logAxis = Guard.instanceOfAndNotNull(super.axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public void detach()
    {
        super.detach();
        logAxis = null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        final float fraction = animation.getAnimatedFraction();

        // These locals shadow the fields and hold the deltas scaled by the fraction; e.g. in base
        // 10, going from 10..100 to 1000..10000 at fraction 0.5 gives exponents 2 and 3, so the
        // range is 100..1000.
        final double logDeltaStart = this.logDeltaStart * fraction;
        final double logDeltaEnd = this.logDeltaEnd * fraction;

        final double logAxisMin = logStart + logDeltaStart;
        final double min = Math.pow(logAxis.getLogarithmicBase(), logAxisMin);

        final double logAxisMax = logEnd + logDeltaEnd;
        final double max = Math.pow(logAxis.getLogarithmicBase(), logAxisMax);

        super.axis.getVisibleRange().setMinMaxDouble(min, max);
    }

    @Override
    public void animate(IRange endRange, long duration)
    {
        // Returns before logAxis is used, since it is null while detached.
        if (!isAttached())
            return;

        final IRange visibleRange = super.axis.getVisibleRange();
        final double startMin = visibleRange.getMinAsDouble(), startMax = visibleRange.getMaxAsDouble();
        // The log fields must be set before super.animate starts the animator, because updates
        // read them.
        logStart = toLogScale(startMin);
        logEnd = toLogScale(startMax);


        final double endMin = endRange.getMinAsDouble(), endMax = endRange.getMaxAsDouble();
        logDeltaStart = toLogScale(endMin) - logStart;
        logDeltaEnd = toLogScale(endMax) - logEnd;

        // The base stores the target that onAnimationEnd sets exactly, then starts the animator.
        super.animate(endRange, duration);
    }
}
