/*
 * Static argument checks that throw IllegalArgumentException with a message built from the given
 * name or text. Alongside them are casts that either return null or throw when the value has the
 * wrong type.
 */
package com.ixvevio.core.utility;

/**
 * Argument checks that throw IllegalArgumentException, and typed casts.
 */
public final class Guard {
    private Guard() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            // For the name "source" the message reads "source must not be null".
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void argumentIsRealNumber(double value) {
        if (!DoubleUtil.isRealNumber(value)) {
            throw new IllegalArgumentException(value + " is not a real number");
        }
    }

    /**
     * The value cast to type, or null when it is not of that type.
     */
    public static <T> T as(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * The value cast to type; null passes, a value of another type throws.
     */
    public static <T> T instanceOf(Object value, Class<T> type) {
        return instanceOf(value, type, "Expected an instance of the %s type.");
    }

    /**
     * As instanceOf(value, type); messageFormat gets the type's name for %s.
     */
    public static <T> T instanceOf(Object value, Class<T> type, String messageFormat) {
        // Only a non-null value of the wrong type throws; null reaches type.cast, which returns
        // null.
        if (value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException(String.format(messageFormat, type.getName()));
        }
        return type.cast(value);
    }

    public static <T> T instanceOfAndNotNull(Object value, Class<T> type) {
        // The null check names the type's simple name, while a failed cast's message uses its full
        // name.
        notNull(value, type.getSimpleName());
        return instanceOf(value, type);
    }
}
