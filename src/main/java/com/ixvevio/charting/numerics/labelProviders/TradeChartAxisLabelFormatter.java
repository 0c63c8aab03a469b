/*
 * Formats category-date axis labels at a level of detail chosen from how much time is visible:
 * years, month or day, or hours and minutes. update maps the visible index range to dates through
 * the axis's category label provider and sets the level. formatLabel and formatCursorLabel then
 * use that level to index two parallel pattern arrays. A cursor formatting set on the axis
 * replaces the level-based cursor patterns.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TradeChartAxisLabelFormatter implements ILabelFormatter<CategoryDateAxis> {
    /**
     * Levels 0 to 3 index this array and cursorFormats in parallel, from coarsest to finest.
     */
    private final static String[] labelFormats = new String[] {
            "yyyy",
            "MMM",
            "dd MMM",
            "HH:mm",
    };

    private final static String[] cursorFormats = new String[] {
            "MMM yyy",
            "yyy MMM",
            "dd MMM yyyy",
            "dd MMM HH:mm",
    };

    private final static String cursorFallbackFormat = "dd MMM yyyy";

    private final SynchronizedDateFormat[] labelFormatters;
    private final SynchronizedDateFormat[] cursorFormatters;
    private final SynchronizedDateFormat cursorDateFormat;

    private boolean hasCursorFormat;
    /**
     * Levels 0 to 3 select a pattern directly; -1 means formatLabel chooses, for each date,
     * between day-month and month alone.
     */
    private int level;

    public TradeChartAxisLabelFormatter() {
        this(Locale.getDefault(), TimeZone.getDefault());
    }

    public TradeChartAxisLabelFormatter(Locale locale, TimeZone timeZone) {
        this.cursorDateFormat = DateFormatUtil.createSynchronizedDateFormat(cursorFallbackFormat, locale, timeZone);
        this.cursorFormatters = DateFormatUtil.createDateFormats(cursorFormats, locale, timeZone);
        this.labelFormatters = DateFormatUtil.createDateFormats(labelFormats, locale, timeZone);
    }

    @Override
    public void update(CategoryDateAxis axis) {
        // The default, which stays when the date range is undefined, is hours and minutes.
        this.level = 3;

        // Both values go through Guard.instanceOfAndNotNull; the provider's index-to-date lookup
        // and bar time frame decide the level.
        final ICategoryLabelProvider labelProvider = Guard.instanceOfAndNotNull(axis.getLabelProvider(), ICategoryLabelProvider.class);
        final DoubleRange visibleRange = Guard.instanceOfAndNotNull(axis.getVisibleRange(), DoubleRange.class);

        // Visible indices are widened to whole bars and kept non-negative, so a range of 10.4 to
        // 55.6 reads the dates at indices 10 and 56.
        final DateRange dateRange = new DateRange(
                labelProvider.transformIndexToData((int) NumberUtil.constrain(Math.floor(visibleRange.getMin()), 0, Integer.MAX_VALUE)),
                labelProvider.transformIndexToData((int) NumberUtil.constrain(Math.ceil(visibleRange.getMax()), 0, Integer.MAX_VALUE))
        );

        if (dateRange.getIsDefined()) {
            final long interval = dateRange.getDiff().getTime();

            // Three years visible gives level 0 (years). One month visible, or daily bars over any
            // span up to two years, gives -1.
            if (interval > DateIntervalUtil.fromYears(2)) {
                this.level = 0;
            } else if (interval > DateIntervalUtil.fromDays(14) || labelProvider.getBarTimeFrame() >= DateIntervalUtil.fromDays(1)) {
                this.level = -1;
            }
        }

        final String cursorFormat;
        // Recomputed on each update, so clearing the axis's cursor formatting returns the cursor
        // to the level-based patterns.
        if (this.hasCursorFormat = !StringUtil.isNullOrEmpty(cursorFormat = axis.getCursorTextFormatting())) {
            this.cursorDateFormat.setPattern(cursorFormat);
        }
    }

    @Override
    public CharSequence formatLabel(double dataValue) {
        final Date date = ComparableUtil.toDate(dataValue);

        int level = this.level;

        if(level < 0)  {
            level = 2;

            // The month alone on the first day of a month; getDay() would be the day of the week.
            if (date.getDate() == 1) {
                level = 1;
            }
        }

        return labelFormatters[level].format(date);
    }

    @Override
    public CharSequence formatCursorLabel(double dataValue) {
        final Date date = ComparableUtil.toDate(dataValue);

        if (this.hasCursorFormat) {
            return cursorDateFormat.format(date);
        }

        int level = this.level;

        // A negative level ends up on cursor pattern 2, day, month and year.
        if(level < 0)  {
            level = 2;

            if (date.getDay() == 1) {
                level = 2;
            }
        }

        return cursorFormatters[level].format(date);
    }
}
