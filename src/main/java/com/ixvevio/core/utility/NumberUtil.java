/*
 * Clamps numbers into a range and tells whether a boxed class holds whole numbers.
 */
package com.ixvevio.core.utility;

public final class NumberUtil {
    private NumberUtil() {
    }

    /**
     * Clamps value to [min, max].
     */
    public static float constrain(float value, float min, float max) {
        // NaN fails both comparisons and is returned unchanged; if min exceeds max, the result is
        // always min or max, never value.
        return value < min ? min : (value > max ? max : value);
    }

    public static double constrain(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static int constrain(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Whether the type holds whole numbers only (Byte, Short, Integer, Long).
     */
    public static boolean isIntegerType(Class<?> type) {
        // Compared with ==, so primitive classes such as int.class give false.
        return type == Byte.class || type == Short.class || type == Integer.class || type == Long.class;
    }
}
