/*
 * Long millisecond arithmetic for stepping dates: adding a delta, checking that the sum fits, and
 * testing or rounding up to multiples of an interval.
 */
package com.ixvevio.core.utility;

/**
 * Arithmetic on dates held as long ticks (milliseconds).
 */
public class DateUtil {

    public long addDelta(long date, long delta) {
        return date + delta;
    }

    /**
     * Whether date + delta stays within the long range.
     */
    public boolean isAdditionValid(long date, long delta) {
        // Each bound is computed on the side that cannot overflow. Example: with delta 10, date
        // Long.MAX_VALUE - 5 fails because it exceeds Long.MAX_VALUE - 10.
        return delta >= 0 ? date <= Long.MAX_VALUE - delta : date >= Long.MIN_VALUE - delta;
    }

    public boolean isDivisibleBy(long date, long delta) {
        return Math.floorMod(date, delta) == 0;
    }

    /**
     * The smallest multiple of roundTo that is not below date.
     */
    public long roundUp(long date, long roundTo) {
        // floorMod keeps the remainder non-negative, so negative dates also round upward: date -7
        // with roundTo 5 gives remainder 3 and result -5.
        final long remainder = Math.floorMod(date, roundTo);
        return remainder == 0 ? date : date + (roundTo - remainder);
    }
}
