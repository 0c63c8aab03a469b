/*
 * Zooms an integer index range: the max grows by focus times the span and the min shrinks by pinch
 * times the span, each rounded to whole indices, while any other range type is reset to 0..0.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;

class IndexAxisZoomer extends BaseAxisInteractivityHelper {

    public IndexAxisZoomer(final ICoordinateCalculator coordinateCalculator) {
        super(coordinateCalculator);
    }

    @Override
    public void zoomBy(final IRange range, final double pinch, final double focus) {
        if (range instanceof IndexRange) {

            final IndexRange indexRange = (IndexRange) range;

            int diff = indexRange.getDiff();

            final boolean invalidDiff = diff == 0;
            final boolean outwards = pinch > 0.0;

            int min = indexRange.getMin();
            int max = indexRange.getMax();

            // with an empty range each edge is scaled by its own value instead of the range size
            final int addDiff = (int) DoubleUtil.roundOff(focus * (invalidDiff ? max : diff));
            // E.g. 10..20 with getDiff 10, pinch 0.1 and focus 0.2: addDiff 2, subDiff 1, giving
            // 9..22.
            final int subDiff = (int) DoubleUtil.roundOff(pinch * (invalidDiff ? min : diff));

            // a non-zero zoom that rounds to zero still moves each edge by one index
            max += addDiff == 0 && focus != 0 ? (outwards ? 1 : -1) : addDiff;
            min -= subDiff == 0 && focus != 0 ? (outwards ? 1 : -1) : subDiff;

            // A zoom that crosses the edges is reordered rather than rejected.
            if (max < min) {
                final int temp = min;
                min = max;
                max = temp;
            } else if (max == min) {
                min = indexRange.getMin();
                max = indexRange.getMax();
            }

            indexRange.setMinMax(min, max);
        } else {
            // Ranges that are not IndexRange are not scaled here; they are set to 0..0.
            range.setMinMaxDouble(0, 0);
        }
    }
}
