/*
 * Tooltip for a plain XY series: shows the optional series name on its own line, then only the
 * formatted Y value, and recolours from the series colour; for example, "Price" and Y "12.5" give
 * "Price\n12.5".
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;

public class XySeriesTooltip extends SeriesTooltipBase<XySeriesInfo<?>> {

    public XySeriesTooltip(Context context, XySeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(XySeriesInfo updatableSeriesInfo) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = updatableSeriesInfo.seriesName;
        // Only null is skipped; an empty name still adds a newline before the value.
        if (seriesName != null) {
            stringBuilder.append(seriesName).append("\n");
        }

        // The X value is not shown, only the info's formatted Y value.
        stringBuilder.append(updatableSeriesInfo.getFormattedYValue());

        setText(stringBuilder);
        setSeriesColor(updatableSeriesInfo.seriesColor);
    }
}
