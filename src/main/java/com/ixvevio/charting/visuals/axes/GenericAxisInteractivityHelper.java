/*
 * Implements axis zooming, scrolling and clipping by turning pixel coordinates into data values
 * through the supplied coordinate calculator and writing the results into the range passed in.
 * Pixel zoom converts both coordinates and orders them. One-sided scrolls translate a clone and
 * copy back only one bound. clipRange clips a clone to the maximum range, shifts the live range
 * back toward it, then applies the clip mode.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

class GenericAxisInteractivityHelper<TCoordinateCalculator extends ICoordinateCalculator> implements IAxisInteractivityHelper {
    protected final TCoordinateCalculator coordinateCalculator;

    public GenericAxisInteractivityHelper(TCoordinateCalculator coordinateCalculator) {
        this.coordinateCalculator = coordinateCalculator;
    }

    @Override
    public void zoom(IRange visibleRange, float currentCoord, float toCoord) {
        final double leftBound = coordinateCalculator.getDataValue(currentCoord);
        final double rightBound = coordinateCalculator.getDataValue(toCoord);
        // Ordering makes the result independent of drag direction: a drag mapping to data values
        // 50 then 10 still sets min 10, max 50.
        final boolean isAscending = leftBound < rightBound;

        visibleRange.setMinMaxDouble(isAscending ? leftBound : rightBound, isAscending ? rightBound : leftBound);
    }

    @Override
    public void zoomBy(IRange visibleRange, double minFractionToBy, double maxFractionToBy) {
        visibleRange.growBy(minFractionToBy, maxFractionToBy);
    }

    @Override
    public void scrollInMinDirection(IRange visibleRange, float pixelScrollBy) {
        // Only the translated clone's min is used while the original max is kept, so the range
        // changes from one side only.
        final IRange dvrCopy = RangeFactory.clone(visibleRange);
        scroll(dvrCopy, pixelScrollBy);
        final double min = dvrCopy.getMinAsDouble();
        final double max = visibleRange.getMaxAsDouble();
        setMinMaxIfAscending(visibleRange, min, max);
    }

    @Override
    public void scrollInMaxDirection(IRange visibleRange, float pixelScrollBy) {
        final IRange dvrCopy = RangeFactory.clone(visibleRange);
        scroll(dvrCopy, pixelScrollBy);
        final double min = visibleRange.getMinAsDouble();
        final double max = dvrCopy.getMaxAsDouble();
        setMinMaxIfAscending(visibleRange, min, max);
    }

    private void setMinMaxIfAscending(IRange visibleRange, double min, double max) {
        // Skips updates that would leave min at or above max, such as a large scroll pushing min
        // past the fixed max.
        if (Double.compare(min, max) < 0) {
            visibleRange.setMinMaxDouble(min, max);
        }
    }

    @Override
    public void scroll(IRange visibleRange, float pixelToScrollBy) {
        coordinateCalculator.translateBy(visibleRange, pixelToScrollBy);
    }

    protected <T extends Comparable<T>> void shiftWithLimit(IRange<T> currentRange, IRange<T> normalizedRange, IRange<T> maxRange, boolean useMax) {
        // The shift is how far clipping moved the chosen bound. For example, current 0..120
        // against a max range of 0..100 gives a clipped max of 100 and a shift of 20, so current
        // becomes -20..100, subject to the limit.
        final double shift = useMax
                ? currentRange.getMaxAsDouble() - normalizedRange.getMaxAsDouble()
                : currentRange.getMinAsDouble() - normalizedRange.getMinAsDouble();

        currentRange.setMinMaxWithLimit(currentRange.getMinAsDouble() - shift,
                currentRange.getMaxAsDouble() - shift,
                maxRange);
    }

    @Override
    public <T extends Comparable<T>> void clipRange(IRange<T> currentRange, IRange<T> maxRange, ClipMode clipMode) {
        if (clipMode != ClipMode.None) {
            final IRange<T> normalizedRange = RangeFactory.clone(currentRange);
            normalizedRange.clipTo(maxRange);

            // compareTo on the generic bounds detects which side clipTo changed.
            final boolean clippedMin = normalizedRange.getMin().compareTo(currentRange.getMin()) != 0;
            final boolean clippedMax = normalizedRange.getMax().compareTo(currentRange.getMax()) != 0;

            // When both sides were clipped, the max side drives the shift. The switch then decides
            // whether the clipped clone overwrites the shifted range.
            shiftWithLimit(currentRange, normalizedRange, maxRange, clippedMax);

            switch (clipMode) {
                case ClipAtExtents:
                    if (clippedMin && clippedMax) {
                        // Both sides clipped means the range was wider than maxRange on both ends,
                        // so it is replaced by the clipped bounds.
                        currentRange.set(normalizedRange);
                    }
                    break;
                case ClipAtMin:
                    if (!clippedMin) {
                        currentRange.set(normalizedRange);
                    }
                    break;
                case ClipAtMax:
                    if (!clippedMax) {
                        currentRange.set(normalizedRange);
                    }
                    break;
                case StretchAtExtents:
                    currentRange.set(normalizedRange);
                    break;
                default:
                    break;
            }
        }
    }
}
