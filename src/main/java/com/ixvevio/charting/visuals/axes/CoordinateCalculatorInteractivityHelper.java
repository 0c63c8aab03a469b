/*
 * Turns gestures on an axis into changes of its visible range, using the shared coordinate
 * calculator to map screen coordinates to data values. zoom maps both edges and orders them, the
 * scroll methods translate a range by a pixel delta, and clipRange shifts an overshooting visible
 * range inside the data range and then, by clip mode, keeps, restores or replaces it.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

class CoordinateCalculatorInteractivityHelper<TCoordinateCalculator extends ICoordinateCalculator> implements IAxisInteractivityHelper {
    protected final TCoordinateCalculator coordinateCalculator;

    public CoordinateCalculatorInteractivityHelper(TCoordinateCalculator coordinateCalculator) {
        this.coordinateCalculator = coordinateCalculator;
    }

    @Override
    public void zoom(IRange visibleRange, float newMin, float newMax) {
        // The two mapped values can come out in either order; e.g. 300 mapping to 5 and 100 to 2
        // leaves min 5, max 2 with no swap, applied as (2, 5).
        double min = coordinateCalculator.getDataValue(newMin);
        double max = coordinateCalculator.getDataValue(newMax);

        // ensure min holds the larger value, then apply in ascending order
        if (!(min >= max)) {
            double t = min;
            min = max;
            max = t;
        }
        visibleRange.setMinMaxDouble(max, min);
    }

    @Override
    public void zoomBy(IRange visibleRange, double minDelta, double maxDelta) {
        visibleRange.growBy(minDelta, maxDelta);
    }

    @Override
    public void scrollInMinDirection(IRange visibleRange, float delta) {
        IRange range = RangeFactory.clone(visibleRange);
        coordinateCalculator.translateBy(range, delta);

        double min = range.getMinAsDouble();
        double max = visibleRange.getMaxAsDouble();

        // Skips the change unless the moved min stays strictly below the max; e.g. max 10 with a
        // new min of 10 is ignored.
        if (Double.compare(min, max) < 0) {
            visibleRange.setMinMaxDouble(min, max);
        }
    }

    @Override
    public void scrollInMaxDirection(IRange visibleRange, float delta) {
        IRange range = RangeFactory.clone(visibleRange);
        coordinateCalculator.translateBy(range, delta);

        double min = visibleRange.getMinAsDouble();
        // Mirror of scrollInMinDirection: only the max edge moves, and only while it stays above
        // the min.
        double max = range.getMaxAsDouble();
        if (Double.compare(min, max) < 0) {
            visibleRange.setMinMaxDouble(min, max);
        }
    }

    @Override
    public void scroll(IRange visibleRange, float delta) {
        coordinateCalculator.translateBy(visibleRange, delta);
    }

    // moves the range so that the chosen edge lines up with the matching edge of dataRange
    protected <T extends Comparable<T>> void shiftRangeInside(IRange<T> range, IRange<T> dataRange, boolean shiftRight) {
        // The offset is positive when range overshoots the chosen edge; e.g. range 5..15 against
        // data 0..10 with shiftRight gives offset 5 and result 0..10, width kept.
        double offset = shiftRight ? range.getMaxAsDouble() - dataRange.getMaxAsDouble() : range.getMinAsDouble() - dataRange.getMinAsDouble();

        range.setMinMaxDouble(range.getMinAsDouble() - offset, range.getMaxAsDouble() - offset);
    }

    @Override
    public <T extends Comparable<T>> void clipRange(IRange<T> visibleRange, IRange<T> dataRange, ClipMode clipMode) {
        if (clipMode == ClipMode.None) {
            return;
        }

        IRange<T> tempRange = RangeFactory.clone(visibleRange);

        boolean clippedToStartRange = visibleRange.getMin().compareTo(dataRange.getMin()) < 0;
        boolean clippedToEndRange = visibleRange.getMax().compareTo(dataRange.getMax()) > 0;

        if (!clippedToStartRange && !clippedToEndRange) {
            return;
        }

        // Shifts toward the end edge when the max overshoots, otherwise toward the start; when
        // both overshoot, the end edge wins.
        shiftRangeInside(visibleRange, dataRange, clippedToEndRange);

        // dispatch on the position of the clip mode in its declaration order
        switch (clipMode.ordinal()) {
            case 1:
                visibleRange.setMinMaxWithLimit(tempRange.getMinAsDouble(), tempRange.getMaxAsDouble(), dataRange);
                break;
            case 2:
                // Mode 2 keeps the shift only when the min overshot; otherwise the original range
                // is restored.
                if (clippedToStartRange) {
                    break;
                }
                visibleRange.set(tempRange);
                break;
            case 3:
                // Mode 3 keeps the shift only when the max overshot.
                if (clippedToEndRange) {
                    break;
                }
                visibleRange.set(tempRange);
                break;
            case 4:
                // Mode 4 keeps the shift unless both edges overshot, in which case the range
                // becomes the data range.
                if (clippedToStartRange && clippedToEndRange) {
                    visibleRange.set(dataRange);
                }
                break;
            default:
                break;
        }
    }
}
