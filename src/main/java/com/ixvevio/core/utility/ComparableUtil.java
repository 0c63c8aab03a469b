/*
 * Static helpers for chart values that are either Dates or Numbers: a raw compareTo comparison, a
 * finiteness check, and conversion to and from double.
 */
package com.ixvevio.core.utility;

import java.util.Date;

/**
 * Conversions of chart values (numbers and dates) to double and back; dates map to their
 * milliseconds.
 */
public final class ComparableUtil {
    private ComparableUtil() {
    }

    @SuppressWarnings("unchecked")
    public static int compare(Comparable first, Comparable second) {
        return first.compareTo(second);
    }

    /**
     * Whether the value is neither NaN nor infinite.
     */
    public static boolean isDefined(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    public static double toDouble(Comparable value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        // Any non-Date value must be a Number, otherwise the cast throws ClassCastException.
        return ((Number) value).doubleValue();
    }

    public static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        // longValue truncates, so 1500.9 becomes a date 1500 milliseconds after the epoch.
        return new Date(((Number) value).longValue());
    }
}
