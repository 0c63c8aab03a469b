/*
 * Common contract letting a provider set a pattern and format values of any item type.
 */
package com.ixvevio.charting.numerics.labelProviders;

interface LabelFormat {
    void applyPattern(String pattern);

    String formatValue(Comparable comparable);
}
