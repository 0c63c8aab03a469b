/*
 * Formats numbers with the inherited decimal patterns and then rewrites the exponent part of the
 * result. The text after the first 'e' or 'E' becomes a superscript. The marker is replaced by
 * "x10" in normalized mode and kept otherwise.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.IAxisCore;

public class ScientificNumericLabelFormatter<T extends IAxisCore> extends SimpleNumericLabelFormatter<T> {
    private final boolean normalized;

    public ScientificNumericLabelFormatter(boolean normalized){
        super();
        this.normalized = normalized;
    }

    /**
     * Example: "1.5E3" in normalized mode becomes "1.5x10" followed by "3", with the span over
     * characters 6 to 7. In the other mode it becomes "1.5E" with "3" superscripted. Text with no
     * marker, such as output from a pattern without an exponent, is returned unchanged.
     */
    private static CharSequence superscriptExponent(CharSequence input, boolean normalized) {
        int exponentIndex = -1;

        final int length = input.length();
        for (int i = 0; i < length; i++) {
            final char c = input.charAt(i);
            if(c == 'e' || c == 'E'){
                exponentIndex = i;
                break;
            }
        }

        if (exponentIndex == -1) {
            return input;
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final CharSequence first = input.subSequence(0, exponentIndex);
        final CharSequence last = input.subSequence(exponentIndex + 1, input.length());

        final String exponentChar = normalized ? "x10" : String.valueOf(input.charAt(exponentIndex));

        builder.append(first).append(exponentChar).append(last);

        final int start = first.length() + exponentChar.length();
        final int end = start + last.length();

        builder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        return superscriptExponent(super.formatLabel(dataValue), normalized);
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return superscriptExponent(super.formatCursorLabel(dataValue), normalized);
    }
}
