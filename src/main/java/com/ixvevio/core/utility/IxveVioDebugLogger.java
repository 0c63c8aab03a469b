/*
 * A single shared logger that forwards debug lines, warnings and errors to android.util.Log under
 * tags the caller supplies. Only handleException uses the fixed library tag, and it also logs the
 * exception's stack trace.
 */
package com.ixvevio.core.utility;

import android.util.Log;

/**
 * Writes the library's debug lines, warnings and errors to android.util.Log.
 */
public final class IxveVioDebugLogger {
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();
    private static final String TAG = "IxveVio";

    private IxveVioDebugLogger() {
    }

    public static IxveVioDebugLogger instance() {
        return INSTANCE;
    }

    public void writeLine(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The message is a String.format pattern for args.
     */
    public void writeLine(String tag, String format, Object... args) {
        // String.format runs even when debug output is filtered out, and a pattern that asks for
        // more args than it is given throws.
        Log.d(tag, String.format(format, args));
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public void logError(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public void handleException(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
