/*
 * Applies zoom, scroll and clipping to an axis visible range, changing the IRange passed in
 * instead of returning a new one. zoom and scroll use the shared coordinate calculator to turn
 * pixel positions and deltas into data values. clipRange keeps a range inside a limit range in the
 * way the given ClipMode selects.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

class BaseAxisInteractivityHelper implements IAxisInteractivityHelper
{
    private final ICoordinateCalculator coordinateCalculator;

    public BaseAxisInteractivityHelper(ICoordinateCalculator coordinateCalculator)
    {
        this.coordinateCalculator = coordinateCalculator;
    }

    @Override
    public void zoom(IRange currentVisibleRange, float x1, float x2) {
        // Pixel positions can come in either order, so the values are swapped below; e.g. x1 gives
        // 8 and x2 gives 2, and the range becomes 2..8.
        double minVal = coordinateCalculator.getDataValue(x1);
        double maxVal = coordinateCalculator.getDataValue(x2);

        if (minVal >= maxVal)
        {
            double tmp = minVal;
            minVal = maxVal;
            maxVal = tmp;
        }

        currentVisibleRange.setMinMaxDouble(minVal, maxVal);
    }

    @Override
    public void zoomBy(IRange currentVisibleRange, double from, double to) {
        currentVisibleRange.growBy(from, to);
    }

    @Override
    public void scrollInMinDirection(IRange range, float delta)
    {
        // Only the clone is moved, and just its min is applied, so the range changes at its min
        // edge while its max stays.
        final IRange originalRange = RangeFactory.clone(range);
        scroll(originalRange, delta);
        // The range stays as it was if the moved min would reach or pass the max.
        setMinMaxIfOrdered(range, originalRange.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public void scrollInMaxDirection(IRange range, float delta)
    {
        final IRange originalRange = RangeFactory.clone(range);
        scroll(originalRange, delta);
        setMinMaxIfOrdered(range, range.getMinAsDouble(), originalRange.getMaxAsDouble());
    }

    private void setMinMaxIfOrdered(final IRange range, final double min, final double max)
    {
        // Double.compare also rejects equal values, so a zero-width range is never set.
        if(Double.compare(min, max) < 0)
        {
            range.setMinMaxDouble(min, max);
        }
    }

    @Override
    public void scroll(IRange range, float delta)
    {
        coordinateCalculator.translateBy(range, delta);
    }

    @Override
    public <T extends Comparable<T>> void clipRange(IRange<T> range, IRange<T> limitRange, ClipMode clipMode) {
        if (clipMode != ClipMode.None) {
            final IRange<T> clipped = RangeFactory.clone(range);
            clipped.clipTo(limitRange);

            final boolean changedMin = clipped.getMin().compareTo(range.getMin()) != 0;
            final boolean changedMax = clipped.getMax().compareTo(range.getMax()) != 0;

            // Distance that brings the altered end back to the limit; e.g. range 5..15 with limit
            // 0..10 clips to 5..10, panDelta is 15-10=5, so the shifted range is 0..10 and keeps
            // its width.
            double panDelta;
            if (changedMax) {

                // max extends
                panDelta = range.getMaxAsDouble() - clipped.getMaxAsDouble();
            } else {
                // min extends
                panDelta = range.getMinAsDouble() - clipped.getMinAsDouble();
            }

            final double newMinValue = range.getMinAsDouble() - panDelta;
            final double newMaxValue = range.getMaxAsDouble() - panDelta;
            // ClipAtExtents shifts when one end overflowed and takes the clipped range when both
            // did; ClipAtMin and ClipAtMax shift only for their own end and otherwise take the
            // clipped range.
            switch (clipMode) {
                case ClipAtExtents:
                    if (changedMin && changedMax) {
                        range.set(clipped);
                    } else if (changedMin || changedMax)
                        range.setMinMaxWithLimit(newMinValue, newMaxValue, limitRange);
                    break;
                case ClipAtMin:
                    if (changedMin) {
                        range.setMinMaxWithLimit(newMinValue, newMaxValue, limitRange);
                    } else
                        range.set(clipped);
                    break;
                case ClipAtMax:
                    if (changedMax) {
                        range.setMinMaxWithLimit(newMinValue, newMaxValue, limitRange);
                    } else
                        range.set(clipped);
                    break;
                case StretchAtExtents:
                    range.set(clipped);
                    break;
            }
        }
    }
}
