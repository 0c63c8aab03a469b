package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.TradeChartAxisLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.CategoryTickProvider;
import com.ixvevio.core.framework.NotifiableSmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

/**
 * A category axis which formats its labels as dates.
 */
public class CategoryDateAxis extends CategoryAxisBase implements ICategoryDateAxis {

    public static final String DEFAULT_TEXT_FORMATTING = "dd MMM yyyy";

    /**
     * Defaults to -1. A change notifies invalidateElement.
     */
    protected final SmartPropertyDouble barTimeFrameProperty = new NotifiableSmartPropertyDouble(invalidateElement, -1);

    public CategoryDateAxis(Context context) {
        // Starts with a range of 0 to 10.
        this(new DoubleRange(0d, 10d), new AxisModifierSurface(context));
    }

    protected CategoryDateAxis(
            IRange<Double> defaultNonZeroRange, IAxisModifierSurface axisModifierSurface) {
        super(defaultNonZeroRange, axisModifierSurface);

        // Labels default to day, short month name and four-digit year.
        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        // Three minor ticks per major tick.
        minorsPerMajorProperty.setWeakValue(3);
        setTickProvider(new CategoryTickProvider());
        setLabelProvider(new TradeChartAxisLabelProvider());
    }

    /**
     * Gets the time-frame of the bars in this category axis.
     *
     * @return the bar time frame.
     */
    @Override
    public double getBarTimeFrame() {
        return barTimeFrameProperty.getValue();
    }

    /**
     * Sets the time-frame of the bars in this category axis.
     * <p/>
     * Default value is -1.
     *
     * @param value the time frame of the bars in this category axis.
     */
    public void setBarTimeFrame(double value) {
        barTimeFrameProperty.setStrongValue(value);
    }
}
