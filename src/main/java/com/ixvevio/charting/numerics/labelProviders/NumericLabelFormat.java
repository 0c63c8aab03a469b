/*
 * Adapts DecimalFormat to LabelFormat so numeric values format with a decimal pattern.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;

final class NumericLabelFormat extends DecimalFormat implements LabelFormat {

    @Override
    public void applyPattern(String pattern) {
        super.applyPattern(pattern);
    }

    /**
     * Only Number values are accepted; anything else throws IllegalArgumentException.
     */
    @Override
    public String formatValue(Comparable comparable) {
        return super.format(comparable);
    }
}
