/*
 * Binds a tooltip provider to one renderable series taken from a service container, checking it
 * with the subclass's isOfValidType before keeping it. Subclasses supply the series info and build
 * the tooltip from it. The public getters are final and route through getSeriesInfoInternal and
 * getSeriesTooltipInternal. detach() clears the series, and isAttached() reports exactly whether
 * it is set.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class SeriesInfoProviderBase<TRenderableSeries extends IRenderableSeries, TSeriesInfo extends SeriesInfo<? extends TRenderableSeries>>
        implements ISeriesInfoProvider {
    protected TRenderableSeries renderableSeries;

    @Override
    public void attachTo(IServiceContainer services) {
        final IRenderableSeries renderableSeries = services.getService(IRenderableSeries.class);
        // A series of the type isOfValidType accepts is kept; any other series throws.
        if (isOfValidType(renderableSeries)) {
            //noinspection unchecked
            this.renderableSeries = (TRenderableSeries) renderableSeries;
        } else {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", renderableSeries.getClass().getSimpleName(), this.getClass().getSimpleName()));
        }
    }

    protected abstract boolean isOfValidType(IRenderableSeries renderableSeries);

    @Override
    public void detach() {
        this.renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        // True from a successful attachTo until detach().
        return renderableSeries != null;
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return this.getSeriesInfoInternal();
    }

    protected abstract TSeriesInfo getSeriesInfoInternal();

    @Override
    public final ISeriesTooltip getSeriesTooltip(Class<?> modifierType) {
        // attachTo must have run first: the series is dereferenced here, before the context guard
        // below is reached.
        final Context context = renderableSeries.getContext();
        final TSeriesInfo seriesInfo = getSeriesInfoInternal();
        Guard.notNull(context, "context");
        return getSeriesTooltipInternal(context, seriesInfo, modifierType);
    }

    protected abstract ISeriesTooltip getSeriesTooltipInternal(final Context context, final TSeriesInfo seriesInfo, Class<?> modifierType);

    @Override
    public final ISeriesTooltip getSeriesTooltip() {
        // Without a modifier type, the tooltip is built as for TooltipModifier.
        return getSeriesTooltip(TooltipModifier.class);
    }
}
