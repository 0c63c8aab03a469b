/*
 * Formats an HL series tooltip as an optional series-name line, then the formatted high value
 * after "Highest:" and the formatted low value after "Lowest:", and tints it with the series
 * color.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.HlSeriesInfo;

public class HlSeriesTooltip extends SeriesTooltipBase<HlSeriesInfo<?>>
{
    public HlSeriesTooltip(Context context, HlSeriesInfo<?> seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(HlSeriesInfo<?> seriesInfo)
    {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = seriesInfo.seriesName;
        // Without a name, the text starts straight at the Highest line, with no empty line above
        // it.
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());
        stringBuilder.append("\n");
        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());

        setText(stringBuilder);

        setSeriesColor(seriesInfo.seriesColor);
    }
}
