/*
 * Date axis that maps Date values to doubles and back through ComparableUtil. It installs date
 * tick, label and range helpers and default text formats, including a second format used for
 * sub-day text. Zoom constraints are compared against the range length in milliseconds.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.DateTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.DateRangeCalculationHelper;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

import java.util.Date;

/**
 * A sub class of {@link IAxis} representing a Date axis.
 */
public class DateAxis extends AxisBase<Date> implements IDateAxis {

    public static final String DEFAULT_TEXT_FORMATTING = "dd MMM yyyy";

    public static final String DEFAULT_SUB_DAY_TEXT_FORMATTING = "HH:mm:ss";

    /**
     * Created in the constructor after super, wired to the inherited invalidateElement callback.
     */
    protected final SmartProperty<String> subDayTextFormattingProperty;

    //region Constructors

    public DateAxis(Context context) {
        this(createDefaultRange(), new AxisModifierSurface(context));
    }

    protected DateAxis(IRange<Date> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface) {
        super(defaultNonZeroRange, axisModifierSurface);

        subDayTextFormattingProperty = new NotifiableSmartProperty<>(invalidateElement);

        // Defaults are set with setWeakValue, while the public setter uses setStrongValue.
        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        subDayTextFormattingProperty.setWeakValue(DEFAULT_SUB_DAY_TEXT_FORMATTING);
        // Five minor ticks are placed per major tick by default.
        minorsPerMajorProperty.setWeakValue(5);
        setTickProvider(new DateTickProvider());
        setLabelProvider(new DateLabelProvider());
        setRangeCalculationHelper(new DateRangeCalculationHelper());
    }
    //endregion

    // Default range spans one day before and after the current time
    private static DateRange createDefaultRange() {
        Date date = new Date();
        // The start is the current time minus one day, measured in the milliseconds returned by
        // getTime, and the end is one day after; this gives a two-day window centred on
        // construction time.
        Date startDate = new Date(date.getTime() - DateIntervalUtil.fromDays(1));
        Date endDate = new Date(date.getTime() + DateIntervalUtil.fromDays(1));
        return new DateRange(startDate, endDate);
    }

    @Override
    protected boolean isZoomConstrainSatisfied(IRange<Date> range) {
        // A null constraint means that side has no limit.
        Comparable minimalConstrainValue = getMinimalZoomConstrain();
        Comparable maximumZoomConstrain = getMaximumZoomConstrain();

        boolean zoomConstrainSatisfied = true;
        // getDiff().getTime() is the span in milliseconds; for example, a one-hour range gives
        // 3600000, which fails a minimum of 7200000.
        if (minimalConstrainValue != null && toDouble(range.getDiff().getTime()) < toDouble(minimalConstrainValue)) {
            zoomConstrainSatisfied = false;
        } else if (maximumZoomConstrain != null && toDouble(range.getDiff().getTime()) > toDouble(maximumZoomConstrain)) {
            zoomConstrainSatisfied = false;
        }

        return zoomConstrainSatisfied;
    }

    @Override
    protected Class<? extends IRange<Date>> getVisibleRangeType() {
        return DateRange.class;
    }

    @Override
    protected Class<Date> getType() {
        return Date.class;
    }

    @Override
    protected final Comparable fromDouble(double doubleValue) {
        // Both conversions are final, so subclasses keep this mapping.
        return ComparableUtil.toDate(doubleValue);
    }

    @Override
    protected final double toDouble(Comparable dataValue) {
        return ComparableUtil.toDouble(dataValue);
    }

    @Override
    protected Class<? extends Comparable> getZoomConstrainType() {
        // Zoom constraints are Long values, matching the millisecond span compared in
        // isZoomConstrainSatisfied.
        return Long.class;
    }

    /**
     * Sets the optional sub-day text formatting, e.g. "HH:mm:ss" for hours:minutes:seconds.
     *
     * @param subDayTextFormatting subDayTextFormatting
     */
    @Override
    public void setSubDayTextFormatting(String subDayTextFormatting) {
        subDayTextFormattingProperty.setStrongValue(subDayTextFormatting);
    }

    @Override
    public String getSubDayTextFormatting() {
        return subDayTextFormattingProperty.getValue();
    }
}
