/*
 * Turns each pie or donut segment's value into a percentage label such as "25 %". attachTo must
 * run first, since it caches the series' current render pass data whose degreesPerValue
 * formatLabel reads, and detach clears that cache again.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Defines the labels text of a pie or donut series
 */
public class DefaultPieSegmentLabelFormatter
        extends PieSegmentLabelFormatterBase
        implements IPieSegmentLabelFormatter {

    public DefaultPieSegmentLabelFormatter() {
        // CEILING rounds up at the second decimal, so 12.341 is shown as 12.35.
        percentFormat.setRoundingMode(RoundingMode.CEILING);
        locale = Locale.getDefault();
    }

    private PieDonutRenderPassDataBase renderPassData;
    private final DecimalFormat percentFormat = new DecimalFormat("#.##");
    private final Locale locale;

    /**
     * @inheritDoc
     */
    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        renderPassData = Guard.instanceOf(super.renderableSeries.getCurrentRenderPassData(),
                PieDonutRenderPassDataBase.class);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void detach() {
        renderPassData = null;
        super.detach();
    }

    /**
     * @inheritDoc
     */
    @Override
    public CharSequence formatLabel(IPieSegment segment) {
        // Value times degreesPerValue gives the segment's angle, and 360 degrees is 100 percent,
        // so dividing by 3.6 yields a percentage: an angle of 90 gives 25.
        double percentage = segment.getValue() * renderPassData.degreesPerValue / 3.6;
        return String.format(locale, "%s %%", percentFormat.format(percentage));
    }
}
