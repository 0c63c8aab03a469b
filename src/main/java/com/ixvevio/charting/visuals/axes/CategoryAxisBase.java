/*
 * Base for axes whose values are plain doubles treated as category positions. It installs a
 * category range helper, reports itself as a category axis, uses DoubleRange for visible ranges,
 * and builds category coordinate calculators.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.CategoryRangeCalculationHelper;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public abstract class CategoryAxisBase extends AxisBase<Double> {

    protected CategoryAxisBase(IRange<Double> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface) {
        super(defaultNonZeroRange, axisModifierSurface);

        // Set in the constructor so every subclass starts with category range calculation.
        setRangeCalculationHelper(new CategoryRangeCalculationHelper());
    }

    @Override
    public boolean isCategoryAxis() {
        return true;
    }

    @Override
    protected Class<? extends IRange<Double>> getVisibleRangeType() {
        return DoubleRange.class;
    }

    @Override
    protected Class<Double> getType() {
        return Double.class;
    }

    @Override
    protected final Comparable fromDouble(double value) {
        return value;
    }

    @Override
    protected double toDouble(Comparable value) {
        // Accepts any Number, so Integer 3 becomes 3.0; a value that is not a Number throws
        // ClassCastException.
        return ((Number) value).doubleValue();
    }

    @Override
    protected ICoordinateCalculator createCoordinateCalculator(
            AxisParams axisParams, double min, double max) {
        // The factory receives the current min and max as doubles.
        return CoordinateCalculatorFactory.createCategoryCalculator(axisParams, min, max);
    }
}
