/*
 * Builds tooltip text for one hit-tested XYZ point: the series name if present, the formatted Y
 * value, then the raw Z value, one per line. It then applies the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfoCore;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XyzSeriesInfo;

public class XyzSeriesTooltip extends SeriesTooltipBase<XyzSeriesInfo<?>> {
    public XyzSeriesTooltip(Context context, XyzSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(XyzSeriesInfo seriesInfo) {

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String seriesName = ((SeriesInfoCore) seriesInfo).seriesName;
        // A null name drops the whole first line, so the tooltip begins directly with the Y value.
        if (seriesName != null) {
            builder.append(seriesName);
            builder.append("\n");
        }

        builder.append("YValue").append(" - ").append(seriesInfo.getFormattedYValue());
        builder.append("\n");
        // The Z value goes through String.valueOf rather than a formatter, so it shows Java's
        // default text form.
        builder.append("ZValue").append(" - ").append(String.valueOf(seriesInfo.zValue));

        ((TextView) this).setText(builder);
        setSeriesColor(((SeriesInfoCore) seriesInfo).seriesColor);

    }
}
