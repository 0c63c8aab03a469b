/*
 * Formats date-axis labels with one pattern for ticks and one for the cursor, both picked on each
 * update from the width of the visible range. A range wider than a day uses the axis's text
 * formatting or a day-month-year default. A range of a day or less uses its sub-day formatting or
 * an hours-minutes-seconds default. The cursor uses the axis's own pattern when set and otherwise
 * copies the tick pattern.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.model.IRange;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateLabelFormatter implements ILabelFormatter<IDateAxis> {
    private static final String AUTO_LABEL_PATTERN = "dd MMM yyyy";
    private static final String AUTO_CURSOR_PATTERN = "dd MMM yyyy";
    private static final String AUTO_SUB_DAY_LABEL_PATTERN = "HH:mm:ss";

    private final static double dayInterval = DateIntervalUtil.fromDays(1);

    /**
     * The formats passed in are wrapped once; update replaces their patterns instead of building
     * new formats.
     */
    private final SynchronizedDateFormat labelFormat;
    private final SynchronizedDateFormat cursorLabelFormat;

    public DateLabelFormatter() {
        this(new SimpleDateFormat(AUTO_LABEL_PATTERN, Locale.getDefault()), new SimpleDateFormat(AUTO_CURSOR_PATTERN, Locale.getDefault()));
    }

    public DateLabelFormatter(Locale locale, TimeZone timeZone) {
        this(
                DateFormatUtil.createDateFormat(AUTO_LABEL_PATTERN, locale, timeZone),
                DateFormatUtil.createDateFormat(AUTO_CURSOR_PATTERN, locale, timeZone)
        );
    }

    public DateLabelFormatter(SimpleDateFormat labelFormat, SimpleDateFormat cursorLabelFormat) {
        this.labelFormat = new SynchronizedDateFormat(labelFormat);
        this.cursorLabelFormat = new SynchronizedDateFormat(cursorLabelFormat);
    }

    @Override
    public void update(IDateAxis axis) {
        final IRange visibleRange = axis.getVisibleRange();
        final double visibleRangeDiff = visibleRange.getMaxAsDouble() - visibleRange.getMinAsDouble();

        String labelFormatPattern;
        // A range of exactly one day is not greater than dayInterval, so it takes the sub-day
        // branch. With no axis formatting set, a 3-day range gives "dd MMM yyyy" and a 6-hour
        // range gives "HH:mm:ss".
        if (visibleRangeDiff > dayInterval) {
            if (StringUtil.isNullOrEmpty(labelFormatPattern = axis.getTextFormatting())) {
                labelFormatPattern = AUTO_LABEL_PATTERN;
            }
        } else {
            if (StringUtil.isNullOrEmpty(labelFormatPattern = axis.getSubDayTextFormatting())) {
                labelFormatPattern = AUTO_SUB_DAY_LABEL_PATTERN;
            }
        }

        String cursorLabelFormatPattern;
        // Falling back to the pattern already chosen keeps the cursor on the same day or sub-day
        // choice as the ticks.
        if (StringUtil.isNullOrEmpty(cursorLabelFormatPattern = axis.getCursorTextFormatting())) {
            cursorLabelFormatPattern = labelFormatPattern;
        }

        labelFormat.setPattern(labelFormatPattern);
        cursorLabelFormat.setPattern(cursorLabelFormatPattern);
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        return labelFormat.format(ComparableUtil.toDate(dataValue));
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        return cursorLabelFormat.format(ComparableUtil.toDate(dataValue));
    }
}
