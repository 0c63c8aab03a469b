/*
 * Passes formatting to an inner formatter chosen from the axis's scientific notation. The inner
 * formatter is rebuilt only when the notation changes, and it is configured on every update.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.INumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public abstract class NumericLabelFormatterBase<T extends INumericAxis> implements ILabelFormatter<T> {
    private ILabelFormatter<T> labelFormatter;

    private ScientificNotation scientificNotation;

    protected NumericLabelFormatterBase() {
        scientificNotation = ScientificNotation.None;
        // This factory call runs inside the base constructor, before any subclass constructor
        // body, so implementations must not depend on subclass fields.
        labelFormatter = createLabelFormatterFor(scientificNotation);
    }

    @Override
    public void update(T axis) {
        final ScientificNotation nextScientificNotation = axis.getScientificNotation();
        // Enum constants compare by identity, so an unchanged notation keeps the existing
        // formatter.
        if (scientificNotation != nextScientificNotation) {
            labelFormatter = createLabelFormatterFor(nextScientificNotation);
            scientificNotation = nextScientificNotation;
        }

        // Also runs for a newly created formatter, so it has its patterns before it is first used.
        labelFormatter.update(axis);
    }

    protected abstract ILabelFormatter<T> createLabelFormatterFor(ScientificNotation scientificNotation);

    @Override
    public CharSequence formatLabel(double dataValue) {
        return labelFormatter.formatLabel(dataValue);
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return labelFormatter.formatCursorLabel(dataValue);
    }
}
