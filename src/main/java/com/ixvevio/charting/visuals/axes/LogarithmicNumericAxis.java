/*
 * Numeric axis laid out on a logarithmic scale with a configurable base, defaulting to 10. Its
 * constructors replace the numeric parts with logarithmic ones: range calculation helper,
 * visible-range animator, tick and label providers, and a scientific text format. Each coordinate
 * calculator is built from the current base, and interactivity goes through a logarithmic range
 * calculator. The base property is wired to invalidateAndRecreateCalculatorsCallback.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.LogarithmicNumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.LogarithmicNumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.LogarithmicVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.LogarithmicRangeCalculationHelper;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class LogarithmicNumericAxis extends NumericAxis implements ILogarithmicNumericAxis {

    // "E0", not "E+0": java.text.DecimalFormat rejects a '+' in the exponent.
    public static final String DEFAULT_LOGARITHMIC_TEXT_FORMATTING = "0.##E0";

    protected final SmartPropertyDouble logarithmicBaseProperty = new NotifiableSmartPropertyDouble(invalidateAndRecreateCalculatorsCallback, 10.0);

    public LogarithmicNumericAxis(Context context) {
        this(new AxisModifierSurface(context));
    }

    protected LogarithmicNumericAxis(IAxisModifierSurface axisModifierSurface) {
        // The default range 0.1 to 100 is strictly positive; the numeric 0 to 10 would fail
        // isValidRange below, because signum(0) is 0 while signum(10) is 1.
        this(new DoubleRange(0.1, 100.0), axisModifierSurface);
    }

    protected LogarithmicNumericAxis(IRange<Double> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface) {
        super(defaultNonZeroRange, axisModifierSurface);

        // Replaces the numeric default patterns set by the superclass constructor.
        setTextFormatting(DEFAULT_LOGARITHMIC_TEXT_FORMATTING);
        setCursorTextFormatting(DEFAULT_LOGARITHMIC_TEXT_FORMATTING);

        setRangeCalculationHelper(new LogarithmicRangeCalculationHelper());
        setVisibleRangeAnimator(new LogarithmicVisibleRangeAnimator());

        setTickProvider(new LogarithmicNumericTickProvider());
        setLabelProvider(new LogarithmicNumericLabelProvider());
    }

    @Override
    public final double getLogarithmicBase() {
        return logarithmicBaseProperty.getValue();
    }

    @Override
    public final void setLogarithmicBase(double value) {
        logarithmicBaseProperty.setStrongValue(value);
    }

    @Override
    protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator calculator) {
        // Precondition: calculator must be an ILogarithmicCoordinateCalculator, or the cast throws
        // ClassCastException.
        return new LogarithmicAxisRangeCalculator((ILogarithmicCoordinateCalculator) calculator);
    }

    @Override
    protected ICoordinateCalculator createCoordinateCalculator(AxisParams params, double visibleRangeMin, double visibleRangeMax) {
        return CoordinateCalculatorFactory.createLogarithmicCalculator(params, visibleRangeMin, visibleRangeMax, getLogarithmicBase());
    }

    @Override
    public boolean isValidRange(IRange range) {
        // Adds a same-sign check: 1..100 passes and -1..100 fails, and a range touching zero fails
        // unless both ends are zero, since Math.signum(0) is 0.
        return super.isValidRange(range) && (Math.signum(range.getMinAsDouble()) == Math.signum(range.getMaxAsDouble()));
    }
}
