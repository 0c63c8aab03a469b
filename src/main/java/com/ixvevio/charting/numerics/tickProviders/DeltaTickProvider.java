/*
 * Base for tick providers that step through the visible range by fixed major and minor deltas.
 * updateInternal takes the deltas from the delta calculator when the axis uses auto ticks, or from
 * the axis otherwise. It then validates them together with the range; the validation stores them
 * in the current fields that subclasses read in updateTicks. Invalid input clears the ticks
 * instead of updating them. Major tick indices are derived from value divided by the major delta
 * and drive both the even-first flag and the culling priorities.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.IAxisDelta;
import com.ixvevio.charting.numerics.deltaCalculators.IDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

/**
 * @param <TDeltaCalculator> The type of IDeltaCalculator
 */
public abstract class DeltaTickProvider<TDeltaCalculator extends IDeltaCalculator> extends TickProvider {

    /**
     * Lowest delta accepted by validation; smaller deltas fail the check, and the ticks are
     * cleared instead of generated.
     */
    protected static final double MIN_MINOR_DELTA_VALUE = 0.0000000000001;

    /**
     * Culling priority counts how many of these divisors divide a tick index, giving a value from
     * 0 to 5.
     */
    private static final int[] cullingDivisors = new int[]{2, 4, 8, 16, 32};

    private final TDeltaCalculator deltaCalculator;

    protected double currentVisibleRangeMin, currentVisibleRangeMax;
    protected double currentMinorDelta, currentMajorDelta;

    protected DeltaTickProvider(final TDeltaCalculator deltaCalculator) {
        this.deltaCalculator = deltaCalculator;
    }

    @Override
    public final void updateInternal() {
        Comparable minorDelta;
        Comparable majorDelta;
        Guard.notNull(axis, "axis");
        IRange visibleRange = axis.getVisibleRange();

        // Auto ticks size the deltas from the visible range, the minors per major and the maximum
        // tick count.
        if (axis.getAutoTicks()) {
            final int minorsPerMajor = axis.getMinorsPerMajor();
            final int maxAutoTicks = axis.getMaxAutoTicks();

            final IAxisDelta axisDelta = deltaCalculator.getDeltaFromRange(
                    visibleRange.getMin(),
                    visibleRange.getMax(),
                    minorsPerMajor,
                    maxAutoTicks
            );

            majorDelta = axisDelta.getMajorDelta();
            minorDelta = axisDelta.getMinorDelta();
        } else {
            majorDelta = axis.getMajorDelta();
            minorDelta = axis.getMinorDelta();
        }

        // Validation also stores the range and deltas in the current fields, so it must run before
        // the base update calls updateTicks.
        if (isParamsValid(visibleRange, minorDelta, majorDelta)) {
            super.updateInternal();
        } else {
            getTicks().clear();
        }
    }

    protected boolean isParamsValid(final IRange tickRange, final Comparable minDelta, final Comparable majorDelta) {
        guardDeltaValues(tickRange, minDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);

        currentVisibleRangeMin = tickRange.getMinAsDouble();
        currentVisibleRangeMax = tickRange.getMaxAsDouble();

        return DoubleUtil.isRealNumber(currentMinorDelta) &&
                DoubleUtil.isRealNumber(currentMajorDelta) &&
                DoubleUtil.isRealNumber(currentVisibleRangeMax) &&
                DoubleUtil.isRealNumber(currentVisibleRangeMin) &&
                Double.compare(currentMinorDelta, MIN_MINOR_DELTA_VALUE) >= 0 &&
                Double.compare(currentMajorDelta, MIN_MINOR_DELTA_VALUE) >= 0;
    }

    protected final void guardDeltaValues(final IRange tickRange, final Comparable minorDelta, final Comparable majorDelta) {
        Guard.notNull(tickRange, "tickRange");
        Guard.isTrue(tickRange.getIsMinMaxValid(), "tickRange has invalid min and max values");
        Guard.notNull(minorDelta, "minorDelta");
        Guard.notNull(majorDelta, "majorDelta");
    }

    @Override
    protected boolean isFirstMajorTickEven(final DoubleValues majorTicks) {
        // An empty list counts as even.
        return majorTicks.size() <= 0 || getMajorTickIndex(majorTicks.get(0)) % 2 == 0;
    }

    protected int getMajorTickIndex(final double value) {
        double dbl = value / currentMajorDelta;
        // Indices at or above Integer.MAX_VALUE are reduced by keeping the fractional part of
        // dbl/MAX times MAX, so a value of 3.5 times MAX maps to about 0.5 times MAX instead of
        // overflowing the int cast.
        if (dbl >= Integer.MAX_VALUE) {
            dbl = dbl / Integer.MAX_VALUE;
            dbl = (dbl - ((int) dbl)) * Integer.MAX_VALUE;
        }
        return (int) DoubleUtil.roundOff(dbl);
    }

    @Override
    protected void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        for (int i = 0, majorTicksSize = majorTicks.size(); i < majorTicksSize; i++) {
            final int index = getMajorTickIndex(majorTicks.get(i));
            int culling = 0;
            // For example, index 8 is divisible by 2, 4 and 8, giving priority 3; index 0 gives 5,
            // and index 3 gives 0.
            for (int divisor : cullingDivisors) {
                if (index % divisor == 0) {
                    ++culling;
                }
            }
            cullingPriorities.add(culling);
        }
    }
}
