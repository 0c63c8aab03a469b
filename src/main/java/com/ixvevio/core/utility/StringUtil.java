/*
 * Tells whether a character sequence is null or has no characters.
 */
package com.ixvevio.core.utility;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
