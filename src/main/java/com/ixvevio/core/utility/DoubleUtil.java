/*
 * Floating point helpers for axis ranges and ticks: finiteness checks, tolerant divisibility,
 * rounding up to multiples or powers, and decimal rounding through BigDecimal. The rounding-up
 * methods first round their quotient or exponent to 10 decimals, so a value already on a multiple
 * or power is not pushed to the next one.
 */
package com.ixvevio.core.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DoubleUtil {
    /**
     * Quotients closer than this to a whole number count as whole, which absorbs floating point
     * error (0.3 / 0.1 is 2.9999999999999996).
     */
    private static final double EPSILON = 1e-10;

    private DoubleUtil() {
    }

    public static boolean isRealNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Whether value is a whole multiple of divisor.
     */
    public static boolean isDivisibleBy(double value, double divisor) {
        final double quotient = value / divisor;
        return Math.abs(quotient - Math.rint(quotient)) < EPSILON;
    }

    /**
     * The smallest multiple of nearest that is not below value.
     */
    public static double roundUp(double value, double nearest) {
        // Example: a quotient of 11.000000000000002 rounds to 11 first, so the result is 11 *
        // nearest rather than 12 * nearest.
        return Math.ceil(round(value / nearest, 10)) * nearest;
    }

    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /**
     * Whether value is a whole power of power; the logarithms are taken in logBase.
     */
    public static boolean isPowerOf(double value, double power, double logBase) {
        return isDivisibleBy(log(value, logBase) / log(power, logBase), 1d);
    }

    /**
     * The smallest whole power of power that is not below value; the logarithms are taken in
     * logBase.
     */
    public static double roundUpPower(double value, double power, double logBase) {
        // Example with value 1000, power 10 and logBase 10: the exponent can come out as
        // 2.9999999999999996, rounds to 3, and gives 1000. Value 1500 gives an exponent near 3.18,
        // which rounds up to 4 and gives 10000.
        final double exponent = log(value, logBase) / log(power, logBase);
        return Math.pow(power, Math.ceil(round(exponent, 10)));
    }

    /**
     * Rounds to the given number of decimals, halves away from zero.
     */
    public static double round(double value, int decimals) {
        return roundOff(value, decimals, true);
    }

    /**
     * Rounds to a whole number, halves to even.
     */
    public static double roundOff(double value) {
        return Math.rint(value);
    }

    /**
     * Rounds to the given number of decimals; halves go away from zero, or to even when
     * awayFromZero is false. NaN and infinities are returned unchanged.
     */
    public static double roundOff(double value, int decimals, boolean awayFromZero) {
        if (!isRealNumber(value)) {
            return value;
        }
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounded to
        // 2 decimals with halves up gives 2.68.
        return BigDecimal.valueOf(value).setScale(decimals, awayFromZero ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN).doubleValue();
    }
}
