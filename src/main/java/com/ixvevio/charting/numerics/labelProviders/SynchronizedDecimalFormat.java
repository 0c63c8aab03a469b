/*
 * Wraps its own DecimalFormat and locks on it in each call, so a thread changing the pattern never
 * overlaps another thread formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;

final class SynchronizedDecimalFormat {

	private final DecimalFormat format;

	SynchronizedDecimalFormat() {
		format = new DecimalFormat();
	}

	SynchronizedDecimalFormat(String pattern) {
		format = new DecimalFormat(pattern);
	}

	final void setPattern(String pattern) {
		synchronized (format) {
			format.applyPattern(pattern);
		}
	}

	final String format(double value) {
		synchronized (format) {
			return format.format(value);
		}
	}

}
