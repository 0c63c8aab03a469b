/*
 * Formats logarithmic-axis values as value x base^exponent, with the exponent in a superscript
 * span. update reads the base and splits the axis's tick formatting and cursor formatting at their
 * first exponent marker into a value pattern and an exponent pattern. Both formatting calls share
 * buildLabel and differ only in which pattern pair they pass. update must run before the first
 * label, because the base and its label are set there.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.utility.DoubleUtil;

public class LogBaseNumericLabelFormatter implements ILabelFormatter<ILogarithmicNumericAxis> {
    private static char[] exponentChars = new char[] {'e', 'E'};

    private final SynchronizedDecimalFormat baseFormatter;
    private final SynchronizedDecimalFormat valueFormatter;
    private final SynchronizedDecimalFormat exponentFormatter;

    private final SynchronizedDecimalFormat cursorValueFormatter;
    private final SynchronizedDecimalFormat cursorExponentFormatter;

    private double logBase;
    private String baseLabel;

    public LogBaseNumericLabelFormatter() {
        baseFormatter = new SynchronizedDecimalFormat("0");
        valueFormatter = new SynchronizedDecimalFormat();
        exponentFormatter = new SynchronizedDecimalFormat();
        cursorValueFormatter = new SynchronizedDecimalFormat();
        cursorExponentFormatter = new SynchronizedDecimalFormat();
    }

    /**
     * Example: "0.0E+0" splits into value pattern "0.0" and exponent pattern "+0". With no marker,
     * the whole string becomes the value pattern and the exponent pattern is empty. The string
     * must be non-null, since indexOf is called on it.
     */
    private static void parseTextFormatting(String fullFormatting, SynchronizedDecimalFormat valueFormatter, SynchronizedDecimalFormat exponentFormatter) {
        int exponentCharIndex = -1;

        // The loop stops at the first marker found, so 'e' is used when a string contains both 'e'
        // and 'E'.
        for (int i = 0; i < exponentChars.length; i++) {
            if ((exponentCharIndex = fullFormatting.indexOf(exponentChars[i])) != -1) {
                break;
            }
        }

        String valueFormatting;
        String exponentFormatting;

        if (exponentCharIndex != -1) {
            valueFormatting = fullFormatting.substring(0, exponentCharIndex);
            exponentFormatting = fullFormatting.substring(exponentCharIndex + 1);
        } else {
            valueFormatting = fullFormatting;
            exponentFormatting = "";
        }

        valueFormatter.setPattern(valueFormatting);

        if (exponentFormatting.startsWith("+")) {
            // "+0" becomes "+0;-0", a positive and a negative subpattern, so negative exponents
            // show '-' where positive ones show '+'.
            String exponentFormattingInverted = exponentFormatting.replace('+', '-');
            exponentFormatter.setPattern(String.format("%s;%s", exponentFormatting, exponentFormattingInverted));
        } else {
            exponentFormatter.setPattern(exponentFormatting);
        }
    }

    /**
     * The exponent is rounded down. 1000 in base 10 gives exponent 3 and value 1, labelled "1x10"
     * with "3" superscripted; the sign of dataValue stays on the value.
     */
    private static CharSequence buildLabel(double dataValue, SynchronizedDecimalFormat valueFormatter, SynchronizedDecimalFormat exponentFormatter, double logBase, String baseLabel) {
        // Rounding the logarithm to 10 places before flooring stops an exact power from landing
        // just below its integer; a computed 2.9999999999999996 for 1000 in base 10 would
        // otherwise floor to 2.
        final double exponent = Math.floor(DoubleUtil.round(DoubleUtil.log(Math.abs(dataValue), logBase), 10));
        // For -250 in base 10 the exponent is 2, so the value is -2.5.
        final double value = dataValue / Math.pow(logBase, exponent);

        final String valueString = valueFormatter.format(value) + "x";
        final String exponentString = exponentFormatter.format(exponent);

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        stringBuilder.append(valueString).append(baseLabel).append(exponentString);

        // The span starts after the value text and the base label: for "1x" and "10" it covers
        // characters 4 to 5, which is the "3".
        final int start = valueString.length() + baseLabel.length();
        final int end = start + exponentString.length();

        stringBuilder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    @Override
    public void update(ILogarithmicNumericAxis axis) {
        this.logBase = axis.getLogarithmicBase();
        // A base exactly equal to Math.E is shown as "E"; other bases go through the "0" pattern,
        // so base 10 reads "10" and base 2 reads "2".
        this.baseLabel = Double.compare(this.logBase, Math.E) == 0 ? "E" : baseFormatter.format(this.logBase);

        parseTextFormatting(axis.getTextFormatting(), valueFormatter, exponentFormatter);
        parseTextFormatting(axis.getCursorTextFormatting(), cursorValueFormatter, cursorExponentFormatter);
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        return buildLabel(dataValue, valueFormatter, exponentFormatter, logBase, baseLabel);
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return buildLabel(dataValue, cursorValueFormatter, cursorExponentFormatter, logBase, baseLabel);
    }
}
