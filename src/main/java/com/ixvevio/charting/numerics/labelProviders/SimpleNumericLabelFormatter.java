/*
 * Formats numbers with two decimal patterns, one for tick labels and one for the cursor, both read
 * from the axis on each update.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.utility.StringUtil;

public class SimpleNumericLabelFormatter<T extends IAxisCore> implements ILabelFormatter<T> {
    private final SynchronizedDecimalFormat valueFormatter;
    private final SynchronizedDecimalFormat cursorValueFormatter;

    public SimpleNumericLabelFormatter() {
        this.valueFormatter = new SynchronizedDecimalFormat();
        this.cursorValueFormatter = new SynchronizedDecimalFormat();
    }

    @Override
    public void update(T axis) {
        String labelFormatPattern = axis.getTextFormatting();
        String cursorLabelFormatPattern = axis.getCursorTextFormatting();

        if (StringUtil.isNullOrEmpty(labelFormatPattern)) {
            // The default pattern shows up to three fraction digits and drops trailing zeros, so
            // 2.5 gives "2.5".
            labelFormatPattern = "0.###";
        }

        if (StringUtil.isNullOrEmpty(cursorLabelFormatPattern)) {
            // The cursor copies the tick pattern, whether that pattern is custom or the default.
            cursorLabelFormatPattern = labelFormatPattern;
        }

        valueFormatter.setPattern(labelFormatPattern);
        cursorValueFormatter.setPattern(cursorLabelFormatPattern);
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        return valueFormatter.format(dataValue);
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return cursorValueFormatter.format(dataValue);
    }
}
