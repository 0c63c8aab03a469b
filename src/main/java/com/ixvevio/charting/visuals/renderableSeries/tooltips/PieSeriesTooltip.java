/*
 * Builds a pie tooltip's text from the hit-tested segment info and recolours the tooltip from the
 * segment's colour; for example, series "Sales", title "Q1" and value 42 give "Sales\nQ1: 42".
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.utility.StringUtil;

public class PieSeriesTooltip extends PieSeriesTooltipBase<PieSeriesInfo> {

    public PieSeriesTooltip(Context context, PieSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(PieSeriesInfo info) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = info.renderableSeries.getSeriesName();
        // Null or empty series names are skipped, so the first line is then the segment line.
        if (!StringUtil.isNullOrEmpty(seriesName)) {
            stringBuilder.append(seriesName).append("\n");
        }

        if (info.segmentTitle != null) {
            stringBuilder.append(info.segmentTitle).append(": ");
        }
        // toString is called directly, so segmentValue must be non-null by this point.
        stringBuilder.append(info.segmentValue.toString());

        setText(stringBuilder);
        setSegmentColor(info.segmentColor);
    }
}
