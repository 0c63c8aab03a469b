/*
 * Wraps one DecimalFormat so that pattern changes and formatting share one lock, because
 * DecimalFormat is not synchronized.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;

final class ThreadSafeDecimalFormat {

    private final DecimalFormat format;

    ThreadSafeDecimalFormat() {
        format = new DecimalFormat();
    }

    ThreadSafeDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    final void setPattern(String pattern) {
        // Locking the format itself keeps a pattern change from interleaving with formatValue.
        synchronized (format) {
            format.applyPattern(pattern);
        }
    }

    final String formatValue(double value) {
        synchronized (format) {
            return format.format(value);
        }
    }
}
