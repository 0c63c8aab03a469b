/*
 * Formats a fixed error bar series tooltip as an optional series-name line, then "Highest:" and
 * "Lowest:" lines with the formatted high and low values, tinted with the series color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.FixedErrorBarsSeriesInfo;

public class FixedErrorBarSeriesTooltip extends SeriesTooltipBase<FixedErrorBarsSeriesInfo>
{
    public FixedErrorBarSeriesTooltip(Context context, FixedErrorBarsSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(FixedErrorBarsSeriesInfo seriesInfo)
    {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        // For a series named Load whose formatted values are 12 and 8, the text is three lines:
        // Load, Highest: 12, Lowest: 8.
        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());
        stringBuilder.append("\n");
        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());

        setText(stringBuilder);

        setSeriesColor(seriesInfo.seriesColor);
    }
}
