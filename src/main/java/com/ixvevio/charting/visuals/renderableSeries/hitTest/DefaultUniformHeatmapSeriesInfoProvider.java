/*
 * Provides hit-test info and tooltips for uniform heatmap series. A UniformHeatmapSeriesInfo is
 * created around the inherited series, then a heatmap tooltip is built from it and wrapped when
 * the cursor modifier asks.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.UniformHeatmapSeriesTooltip;

public class DefaultUniformHeatmapSeriesInfoProvider extends SeriesInfoProviderBase<FastUniformHeatmapRenderableSeries, UniformHeatmapSeriesInfo> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        // Only FastUniformHeatmapRenderableSeries and its subclasses pass, and null fails because
        // instanceof is false for null.
        return renderableSeries instanceof FastUniformHeatmapRenderableSeries;
    }

    @Override
    protected UniformHeatmapSeriesInfo getSeriesInfoInternal() {
        // Each call creates a new info object from the series field held by
        // SeriesInfoProviderBase.
        return new UniformHeatmapSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final UniformHeatmapSeriesInfo seriesInfo, final Class<?> modifierType) {
        final UniformHeatmapSeriesTooltip tooltip = new UniformHeatmapSeriesTooltip(context, seriesInfo);
        // Any modifier type other than exactly CursorModifier, including null, gets the plain
        // tooltip with no wrapper.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
