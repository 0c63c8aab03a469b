/*
 * Base for providers that supply pie series info and tooltips. attachTo fetches the pie series
 * from the service container and keeps it only if the subclass's isOfValidType accepts it. Being
 * attached therefore simply means holding a non-null series. Subclasses create the series info and
 * the tooltip; getSeriesTooltip passes them the series' context and that info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieSeriesInfoProviderBase<TRenderableSeries extends IPieRenderableSeries, TSeriesInfo extends PieSeriesInfo<? extends TRenderableSeries>> implements IPieSeriesInfoProvider {
	protected TRenderableSeries renderableSeries;

	@Override
	public void attachTo(IServiceContainer services) {
		IPieRenderableSeries renderableSeries = services.getService(IPieRenderableSeries.class);
		// isOfValidType runs before the null check, so implementations must cope with a null
		// series.
		if (isOfValidType(renderableSeries)) {
			//noinspection unchecked
			this.renderableSeries = (TRenderableSeries) renderableSeries;
		} else if (renderableSeries == null) {
			this.renderableSeries = null;
		} else {
			throw new UnsupportedOperationException(String.format("%s is not supported by %s type", renderableSeries.getClass().getSimpleName(), this.getClass().getSimpleName()));
		}
	}

	protected abstract boolean isOfValidType(IPieRenderableSeries renderableSeries);

	@Override
	public void detach() {
		this.renderableSeries = null;
	}

	@Override
	public final boolean isAttached() {
		return renderableSeries != null;
	}

	@Override
	public final PieSeriesInfo getSeriesInfo() {
		return getSeriesInfoInternal();
	}

	protected abstract TSeriesInfo getSeriesInfoInternal();

	@Override
	public final IPieSeriesTooltip getSeriesTooltip(Class<?> modifierType) {
		// Requires an attached provider, since renderableSeries is used without a check. The
		// context null check runs after the series info is created.
		final Context context = renderableSeries.getContext();
		PieSeriesInfo seriesInfoInternal = getSeriesInfoInternal();
		Guard.notNull(context, "context");
		return getSeriesTooltipInternal(context, (TSeriesInfo) seriesInfoInternal, modifierType);
	}

	protected abstract IPieSeriesTooltip getSeriesTooltipInternal(Context context, TSeriesInfo seriesInfo, Class<?> modifierType);

	@Override
	public final IPieSeriesTooltip getSeriesTooltip() {
		return getSeriesTooltip(PieChartTooltipModifier.class);
	}
}
