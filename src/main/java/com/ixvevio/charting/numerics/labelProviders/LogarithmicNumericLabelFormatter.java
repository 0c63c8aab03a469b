/*
 * Picks the formatter for a logarithmic axis from its scientific notation, adding the log-base
 * form to the choices NumericLabelFormatter offers.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class LogarithmicNumericLabelFormatter extends NumericLabelFormatterBase<ILogarithmicNumericAxis> {
    /**
     * Selection goes by ordinal, so it follows the declaration order of the ScientificNotation
     * constants; reordering them changes which formatter is built.
     */
    @Override
    protected ILabelFormatter<ILogarithmicNumericAxis> createLabelFormatterFor(ScientificNotation scientificNotation) {
        // ordinals: 1 - normalized, 2 - plain exponent, 3 - logarithmic base
        switch (scientificNotation.ordinal()) {
            case 3: {
                return new LogBaseNumericLabelFormatter();
            }

            case 2: {
                return new ScientificNumericLabelFormatter<>(false);
            }

            case 1: {
                return new ScientificNumericLabelFormatter<>(true);
            }

            // Any ordinal not listed gets plain decimal formatting.
            default: {
                return new SimpleNumericLabelFormatter<>();
            }
        }
    }
}
