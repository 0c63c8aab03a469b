/*
 * Adapts range shifting and zooming to logarithmic axes by converting range bounds to exponents
 * with the coordinate calculator, doing linear arithmetic there and converting back. Equal steps
 * in exponent space become equal ratios between values, so moving or zooming scales the range
 * instead of offsetting it.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.data.model.IRange;

class LogarithmicRangeHelper extends GenericAxisInteractivityHelper <ILogarithmicCoordinateCalculator> {

    public LogarithmicRangeHelper(final ILogarithmicCoordinateCalculator coordinateCalculator) {
        super(coordinateCalculator);
    }

    @Override
    protected <T extends Comparable<T>> void shiftWithLimit(final IRange<T> range,
                                                            final IRange<T> reference,
                                                            final IRange<T> limit,
                                                            final boolean shiftMax) {
        final double rangeMaxExp = coordinateCalculator.toExponent(range.getMaxAsDouble());
        final double rangeMinExp = coordinateCalculator.toExponent(range.getMinAsDouble());

        // deltaExp is how far the chosen edge has moved from the reference edge. Subtracting it
        // from both edges keeps the range's span in exponents. For example, with base-10
        // exponents, range [10, 1000] and reference max 100 give delta 3 - 2 = 1, and the new
        // range is [1, 100].
        final double deltaExp = shiftMax
                ? rangeMaxExp - coordinateCalculator.toExponent(reference.getMaxAsDouble())
                : rangeMinExp - coordinateCalculator.toExponent(reference.getMinAsDouble());

        double newRangeMin = rangeMinExp - deltaExp;
        double newRangeMax = rangeMaxExp - deltaExp;

        newRangeMin = coordinateCalculator.fromExponent(newRangeMin);
        newRangeMax = coordinateCalculator.fromExponent(newRangeMax);

        // The limit is applied to the converted values, not to the exponents.
        range.setMinMaxWithLimit(newRangeMin, newRangeMax, limit);
    }

    // Zooms in exponent space, then converts the range back
    @Override
    public void zoomBy(final IRange range,
                       final double minFraction,
                       final double maxFraction) {
        // The same range object is overwritten in place, so between the two conversions it holds
        // exponents and super.zoomBy works on them linearly.
        range.setMinMaxDouble(
                coordinateCalculator.toExponent(range.getMinAsDouble()),
                coordinateCalculator.toExponent(range.getMaxAsDouble()));

        super.zoomBy(range, minFraction, maxFraction);

        // Converting back after the zoom gives the values the axis shows.
        range.setMinMaxDouble(
                coordinateCalculator.fromExponent(range.getMinAsDouble()),
                coordinateCalculator.fromExponent(range.getMaxAsDouble()));
    }
}
