/*
 * Axis over Double values: it wires numeric tick, label and range-calculation helpers, default
 * format patterns and five minors per major into AxisBase, and converts between Comparable values
 * and doubles for the base class. Scientific notation is a separate property defaulting to None.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.NumericRangeCalculationHelper;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase<Double> implements INumericAxis {

    public static final String DEFAULT_TEXT_FORMATTING = "0.###";
    public static final String DEFAULT_CURSOR_TEXT_FORMATTING = "0.##";

    /**
     * Wired to invalidateElement, which is notified when the value changes.
     */
    protected final SmartProperty<ScientificNotation> scientificNotationProperty = new NotifiableSmartProperty<ScientificNotation>(invalidateElement, ScientificNotation.None);

    public NumericAxis(Context context) {
        this(new AxisModifierSurface(context));
    }

    protected NumericAxis(IAxisModifierSurface axisModifierSurface) {
        // Default visible range 0 to 10 when no other range is supplied.
        this(new DoubleRange(0d, 10d), axisModifierSurface);
    }

    protected NumericAxis(IRange<Double> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface) {
        super(defaultNonZeroRange, axisModifierSurface);

        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        cursorTextFormattingProperty.setWeakValue(DEFAULT_CURSOR_TEXT_FORMATTING);

        minorsPerMajorProperty.setWeakValue(5);

        setTickProvider(new NumericTickProvider());
        setLabelProvider(new NumericLabelProvider());

        setRangeCalculationHelper(new NumericRangeCalculationHelper());
    }

    @Override
    protected Class<? extends IRange<Double>> getVisibleRangeType() {
        return DoubleRange.class;
    }

    @Override
    protected final Class<Double> getType() {
        return Double.class;
    }

    @Override
    protected final Comparable fromDouble(double value) {
        // Autoboxes to Double, matching getType.
        return value;
    }

    @Override
    protected final double toDouble(Comparable value) {
        // Accepts any Number, not only Double; a value that is not a Number throws
        // ClassCastException.
        return ((Number) value).doubleValue();
    }

    @Override
    public final void setScientificNotation(ScientificNotation value) {
        scientificNotationProperty.setStrongValue(value);
    }

    @Override
    public final ScientificNotation getScientificNotation() {
        return scientificNotationProperty.getValue();
    }
}
