/*
 * Builds the text of one band series tooltip: an optional name line, then the two formatted values
 * with the larger one on top, tinted by a pluggable color selector. Two shared selectors pick the
 * Y or the Y1 series color, which lets one class serve both views of a band rollover.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.core.utility.ComparableUtil;

public class BandSeriesTooltip extends SeriesTooltipBase<BandSeriesInfo>
{
    public interface BandSeriesColorSelector
    {
        int selectColorFrom(BandSeriesInfo seriesInfo);
    }

    public static final BandSeriesColorSelector Y_SERIES_COLOR_SELECTOR = new BandSeriesColorSelector()
    {
        @Override
        public int selectColorFrom(BandSeriesInfo seriesInfo)
        {
            return seriesInfo.seriesColor;
        }
    };

    public static final BandSeriesColorSelector Y1_SERIES_COLOR_SELECTOR = new BandSeriesColorSelector()
    {
        @Override
        public int selectColorFrom(BandSeriesInfo seriesInfo)
        {
            return seriesInfo.y1SeriesColor;
        }
    };

    private final BandSeriesColorSelector colorSelector;

    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo, BandSeriesColorSelector colorSelector)
    {
        super(context, seriesInfo);
        this.colorSelector = colorSelector;
    }

    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo)
    {
        // Defaults to the Y series color.
        this(context, seriesInfo, Y_SERIES_COLOR_SELECTOR);
    }

    @Override
    protected void internalUpdate(BandSeriesInfo seriesInfo)
    {
        final StringBuilder stringBuilder = new StringBuilder();
        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        CharSequence formattedYValue;
        CharSequence formattedY1Value;

        // Orders by value, not by line. With yValue 5 and y1Value 3 the text reads 5 then 3; with
        // yValue 2 and y1Value 7 it reads 7 then 2; equal values keep Y first.
        if (ComparableUtil.compare(seriesInfo.yValue, seriesInfo.y1Value) >= 0)
        {
            formattedYValue = seriesInfo.getFormattedYValue();
            formattedY1Value = seriesInfo.getFormattedY1Value();
        }
        else
        {
            formattedYValue = seriesInfo.getFormattedY1Value();
            formattedY1Value = seriesInfo.getFormattedYValue();
        }

        stringBuilder.append(formattedYValue).append("\n");
        stringBuilder.append(formattedY1Value);

        setText(stringBuilder.toString());

        // Only the color depends on the selector, so two tooltips over the same info show the same
        // text in different colors.
        setSeriesColor(colorSelector.selectColorFrom(seriesInfo));
    }
}
