package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesProviderBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.utility.Guard;

/**
 * Supplies series info and tooltips for one series type. Subclasses fix the concrete SeriesInfo
 * type and build the tooltip.
 */
public abstract class SeriesInfoProviderBase<TRenderableSeries extends IRenderableSeries, TSeriesInfo extends SeriesInfo<? extends TRenderableSeries>>
        extends RenderableSeriesProviderBase<TRenderableSeries>
        implements ISeriesInfoProvider {

    protected SeriesInfoProviderBase(Class<TRenderableSeries> renderableSeriesType) {
        super(renderableSeriesType);
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return this.getSeriesInfoInternal();
    }

    protected abstract TSeriesInfo getSeriesInfoInternal();

    @Override
    public final ISeriesTooltip getSeriesTooltip(Class<?> modifierType) {
        final Context context = renderableSeries.getContext();
        // The series info is fetched before the context check. It is therefore computed even when
        // the call then fails on a null context.
        final TSeriesInfo seriesInfo = getSeriesInfoInternal();
        Guard.notNull(context, "context");
        return getSeriesTooltipInternal(context, seriesInfo, modifierType);
    }

    protected abstract ISeriesTooltip getSeriesTooltipInternal(final Context context, final TSeriesInfo seriesInfo, Class<?> modifierType);

    @Override
    public final ISeriesTooltip getSeriesTooltip() {
        return getSeriesTooltip(TooltipModifier.class);
    }
}
