/*
 * Wraps a SimpleDateFormat, which is not thread-safe, so pattern changes and formatting lock on
 * the wrapped instance and never interleave.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SynchronizedDateFormat {

	private final SimpleDateFormat format;

	SynchronizedDateFormat(SimpleDateFormat format) {
		this.format = format;
	}

	final void setPattern(String pattern) {
		synchronized (format) {
			format.applyPattern(pattern);
		}
	}

	final String format(Date date) {
		synchronized (format) {
			return format.format(date);
		}
	}

}
