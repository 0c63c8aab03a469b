/*
 * Formats values with String.format, using the stored pattern as the format string.
 */
package com.ixvevio.charting.numerics.labelProviders;

final class StringLabelFormat implements LabelFormat {

    /**
     * Null until applyPattern is first called.
     */
    private String pattern;

    @Override
    public void applyPattern(String newPattern) {
        this.pattern = newPattern;
    }

    @Override
    public String formatValue(Comparable comparable) {
        return String.format(pattern, comparable);
    }
}
