/*
 * Formats an OHLC series tooltip as an optional series-name line, then Open, Highest, Lowest and
 * Close lines with the formatted values, tinted with the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.OhlcSeriesInfo;

public class OhlcSeriesTooltip extends SeriesTooltipBase<OhlcSeriesInfo>
{
    public OhlcSeriesTooltip(Context context, OhlcSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }


    @Override
    protected void internalUpdate(OhlcSeriesInfo seriesInfo)
    {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        // The four values always appear in this order. With formatted values 10, 14, 9 and 12 and
        // no name, the text reads Open: 10, Highest: 14, Lowest: 9, Close: 12 on separate lines.
        stringBuilder.append("Open: ").append(seriesInfo.getFormattedOpenValue());
        stringBuilder.append("\n");
        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());
        stringBuilder.append("\n");
        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());
        stringBuilder.append("\n");
        stringBuilder.append("Close: ").append(seriesInfo.getFormattedCloseValue());

        setText(stringBuilder);

        setSeriesColor(seriesInfo.seriesColor);
    }
}
