/*
 * Supplies series info and tooltips for pie and donut series. Any PieDonutRenderableSeriesBase is
 * accepted. The current series is wrapped in a PieSeriesInfo, and a PieSeriesTooltip is built for
 * it.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;

public class DefaultPieChartSeriesInfoProvider extends PieSeriesInfoProviderBase<PieDonutRenderableSeriesBase, PieSeriesInfo<? extends PieDonutRenderableSeriesBase>> {

    @Override
    protected boolean isOfValidType(IPieRenderableSeries renderableSeries) {
        return renderableSeries instanceof PieDonutRenderableSeriesBase;
    }

    @Override
    protected PieSeriesInfo<? extends PieDonutRenderableSeriesBase> getSeriesInfoInternal() {
        return new PieSeriesInfo<>(this.renderableSeries);
    }

    /**
     * The modifier type is ignored, so every modifier, such as a rollover or cursor modifier, gets
     * the same PieSeriesTooltip, with no wrapper.
     */
    @Override
    protected IPieSeriesTooltip getSeriesTooltipInternal(Context context, PieSeriesInfo<? extends PieDonutRenderableSeriesBase> seriesInfo, Class<?> modifierType) {
        return new PieSeriesTooltip(context, seriesInfo);
    }
}
