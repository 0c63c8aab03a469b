/*
 * Picks the formatter for a numeric axis from its scientific notation: the normalized or plain
 * exponent forms, or plain decimal text otherwise.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.INumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class NumericLabelFormatter extends NumericLabelFormatterBase<INumericAxis> {
    @Override
    protected ILabelFormatter<INumericAxis> createLabelFormatterFor(ScientificNotation scientificNotation) {
        // ordinals: 1 - normalized, 2 - plain exponent
        switch (scientificNotation.ordinal()) {
            case 2: {
                return new ScientificNumericLabelFormatter<>(false);
            }

            case 1: {
                return new ScientificNumericLabelFormatter<>(true);
            }

            // Ordinal 3 lands here too, as does any other ordinal not listed.
            default: {
                return new SimpleNumericLabelFormatter<>();
            }
        }
    }
}
