/*
 * Derives a whole-number major tick spacing for an integer range. It rounds the range to a
 * 1-2-5-10 step, divides by the interval count, then rounds again. The spacing is fixed at
 * construction, and getAxisDelta splits it into minorsPerMajor parts.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.LongRange;

class DateDeltaHelper {
    private final long min;
    private final long max;
    private final int minorsPerMajor;
    private final int maxTicks;
    private long delta;

    public DateDeltaHelper(long min, long max, int minorsPerMajor, int maxTicks)
    {
        Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
        this.min = min;
        this.max = max;
        this.minorsPerMajor = minorsPerMajor;
        this.maxTicks = maxTicks;
        computeDelta();
    }

    private void computeDelta() {
        // maxTicks counts ticks, so there is one fewer interval than ticks, and never fewer than
        // 1.
        int maxIntervals = Math.max(maxTicks - 1, 1);
        long step = calculateNiceTick(this.max - this.min, false) / maxIntervals;
        // Long division can leave step at 0 for short ranges, in which case delta becomes 1. For
        // example, a range of 37 with 8 ticks rounds up to 50, 50 / 7 = 7, and 7 rounds to 10.
        delta = step > 0 ? calculateNiceTick(step, true) : 1;

        long niceMin = (min / delta) * delta;
        long niceMax = (max / delta) * delta;

        new LongRange(niceMin, niceMax);
    }

    private long calculateNiceTick(double range, boolean approximate)
    {
        long step = 1;
        double exp = range > 0 ? Math.floor(Math.log10(range)) : 0;
        double frac = DoubleUtil.roundOff(range / Math.pow(10, exp), 1, true);
        if (approximate)
        {
            if (frac < 1.5)
            {
                step = 1;
            }
            else if (frac < 3)
            {
                step = 2;
            }
            else if (frac < 7)
            {
                step = 5;
            }
            else
            {
                step = 10;
            }
        }
        else if (frac <= 1)
        {
            step = 1;
        }
        else if (frac <= 2)
        {
            step = 2;
        }
        else if (frac <= 5)
        {
            step = 5;
        }
        else
        {
            step = 10;
        }
        return (long)(step * Math.pow(10, exp));
    }

    public final AxisDelta<Long> getAxisDelta()
    {
        // This is integer division: delta 10 with 4 minors per major gives 2, and more minors than
        // delta gives 0.
        long smallStep = delta / minorsPerMajor;
        return new AxisDelta<Long>(smallStep, delta);
    }
}
