/*
 * Produces hit-test info and tooltips for every series derived from XyRenderableSeriesBase, so one
 * provider serves many XY series types. The info wraps the inherited series and the tooltip reads
 * that info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;

/**
 * XyRenderableSeriesBase is used without type arguments in the class's type parameters, hence the
 * suppressed raw-type warning.
 */
@SuppressWarnings("rawtypes")
public class DefaultXySeriesInfoProvider extends SeriesInfoProviderBase<XyRenderableSeriesBase, XySeriesInfo<? extends XyRenderableSeriesBase>> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        return renderableSeries instanceof XyRenderableSeriesBase;
    }

    @Override
    protected XySeriesInfo<? extends XyRenderableSeriesBase> getSeriesInfoInternal() {
        // The info is typed with the raw base class and returned as the bounded wildcard type that
        // the class declaration fixes for its info.
        return new XySeriesInfo<XyRenderableSeriesBase>(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final XySeriesInfo<? extends XyRenderableSeriesBase> seriesInfo, final Class<?> modifierType) {
        final XySeriesTooltip tooltip = new XySeriesTooltip(context, seriesInfo);
        // Only the exact CursorModifier class triggers wrapping, and subclasses or null fall
        // through to the bare XySeriesTooltip.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
