package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Creates date formats for a locale and time zone.
 */
final class DateFormatUtil {
    private DateFormatUtil() {
    }

    static SimpleDateFormat createDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        return format;
    }

    static SynchronizedDateFormat createSynchronizedDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        return new SynchronizedDateFormat(createDateFormat(pattern, locale, timeZone));
    }

    /**
     * One format per pattern, in the same order.
     */
    static SynchronizedDateFormat[] createDateFormats(String[] patterns, Locale locale, TimeZone timeZone) {
        final SynchronizedDateFormat[] formats = new SynchronizedDateFormat[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            formats[i] = createSynchronizedDateFormat(patterns[i], locale, timeZone);
        }
        return formats;
    }
}
