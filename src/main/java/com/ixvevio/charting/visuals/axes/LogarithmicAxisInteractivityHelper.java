/*
 * Adapts range panning and zooming to logarithmic axes. It converts range bounds to exponents,
 * lets the linear logic act on them, then converts the results back.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.data.model.IRange;

/**
 * @exclude
 */
class LogarithmicAxisInteractivityHelper extends AxisInteractivityHelperBase<ILogarithmicCoordinateCalculator> {
    public LogarithmicAxisInteractivityHelper(ILogarithmicCoordinateCalculator coordinateCalculator) {
        super(coordinateCalculator);
    }

    @Override
    protected <T extends Comparable<T>> void applyRange(IRange<T> visibleRange, IRange<T> clonedRange, IRange<T> availableRange, boolean applyByMax) {
        final double max = LogarithmicMath.toExponent(visibleRange.getMaxAsDouble());
        final double min = LogarithmicMath.toExponent(visibleRange.getMinAsDouble());

        final double translation = applyByMax
                ? max - LogarithmicMath.toExponent(clonedRange.getMaxAsDouble())
                : min - LogarithmicMath.toExponent(clonedRange.getMinAsDouble());

        visibleRange.setMinMaxWithLimit(
                LogarithmicMath.fromExponent(min - translation),
                LogarithmicMath.fromExponent(max - translation),
                availableRange);
    }

    @Override
    public void zoomBy(IRange visibleRange, double scaleFactor, double syncRatio) {
        // The range holds exponents only while the base zoom runs, so zooming scales evenly in log
        // space. The final line must restore real values.
        visibleRange.setMinMaxDouble(LogarithmicMath.toExponent(visibleRange.getMinAsDouble()), LogarithmicMath.toExponent(visibleRange.getMaxAsDouble()));
        super.zoomBy(visibleRange, scaleFactor, syncRatio);
        visibleRange.setMinMaxDouble(LogarithmicMath.fromExponent(visibleRange.getMinAsDouble()), LogarithmicMath.fromExponent(visibleRange.getMaxAsDouble()));
    }
}
