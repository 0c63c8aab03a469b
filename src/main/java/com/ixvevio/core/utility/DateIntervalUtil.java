/*
 * Converts fractional counts of seconds through years to whole milliseconds, each by one
 * multiplication in double and a cast.
 */
package com.ixvevio.core.utility;

/**
 * Date intervals in milliseconds. A month counts as 30 days and a year as 365 days.
 */
public final class DateIntervalUtil {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateIntervalUtil() {
    }

    public static long fromSeconds(double seconds) {
        // The cast truncates toward zero, so fromSeconds(0.0015) gives 1.
        return (long) (seconds * SECOND);
    }

    public static long fromMinutes(double minutes) {
        return (long) (minutes * MINUTE);
    }

    public static long fromHours(double hours) {
        return (long) (hours * HOUR);
    }

    public static long fromDays(double days) {
        return (long) (days * DAY);
    }

    public static long fromMonths(double months) {
        // One month gives 2,592,000,000 ms.
        return (long) (months * 30 * DAY);
    }

    public static long fromYears(double years) {
        // One year gives 31,536,000,000 ms, with no leap days.
        return (long) (years * 365 * DAY);
    }
}
