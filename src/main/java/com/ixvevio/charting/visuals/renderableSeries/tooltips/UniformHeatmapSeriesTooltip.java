/*
 * Heatmap cell tooltip: shows the optional series name, then formatted X and Y values, then the
 * cell's Z value to two decimal places, and recolours from the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapSeriesInfo;

import java.text.DecimalFormat;

public class UniformHeatmapSeriesTooltip extends SeriesTooltipBase<UniformHeatmapSeriesInfo> {
    private final DecimalFormat decimalFormat;

    public UniformHeatmapSeriesTooltip(Context context, UniformHeatmapSeriesInfo seriesInfo) {
        super(context, seriesInfo);

        // Always two decimals; for example, 3.14159 becomes "3.14" and 1 becomes "1.00".
        this.decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void internalUpdate(UniformHeatmapSeriesInfo updatableSeriesInfo) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = updatableSeriesInfo.seriesName;
        // Only a null name is skipped; an empty name is still followed by a newline.
        if (seriesName != null) {
            stringBuilder.append(seriesName).append("\n");
        }

        stringBuilder.append("X: ").append(updatableSeriesInfo.getFormattedXValue()).append("\n");
        stringBuilder.append("Y: ").append(updatableSeriesInfo.getFormattedYValue()).append("\n");
        // Z is the last line and takes no trailing newline, so the text ends on the value.
        stringBuilder.append("Z: ").append(decimalFormat.format(updatableSeriesInfo.zValue));

        setText(stringBuilder);
        setSeriesColor(updatableSeriesInfo.seriesColor);
    }
}
