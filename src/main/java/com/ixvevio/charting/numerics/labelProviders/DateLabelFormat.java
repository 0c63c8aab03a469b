/*
 * Adapts SimpleDateFormat to LabelFormat so chart values format as dates; the no-argument
 * constructor uses the default pattern and locale.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class DateLabelFormat extends SimpleDateFormat implements LabelFormat {

    public DateLabelFormat() {
        super();
    }

    public DateLabelFormat(String pattern, Locale locale) {
        super(pattern, locale);
    }

    @Override
    public void applyPattern(@NonNull String pattern) {
        super.applyPattern(pattern);
    }

    /**
     * SimpleDateFormat.format accepts a Date or a Number taken as epoch milliseconds; anything
     * else throws IllegalArgumentException.
     */
    @Override
    public String formatValue(Comparable comparable) {
        return super.format(comparable);
    }
}
