/*
 * Supplies hit-test info and tooltips for series derived from XyzRenderableSeriesBase, building an
 * XyzSeriesInfo around the inherited series and an XyzSeriesTooltip around that info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XyzSeriesTooltip;

@SuppressWarnings("rawtypes")
public class DefaultXyzSeriesInfoProvider extends SeriesInfoProviderBase<XyzRenderableSeriesBase, XyzSeriesInfo<? extends XyzRenderableSeriesBase>> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        // Subclasses of XyzRenderableSeriesBase pass, and null fails because instanceof is false
        // for null.
        return renderableSeries instanceof XyzRenderableSeriesBase;
    }

    @Override
    protected XyzSeriesInfo<? extends XyzRenderableSeriesBase> getSeriesInfoInternal() {
        // A fresh info object is created per call from the series field held by
        // SeriesInfoProviderBase.
        return new XyzSeriesInfo<XyzRenderableSeriesBase>(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final XyzSeriesInfo<?> seriesInfo, final Class<?> modifierType) {
        final XyzSeriesTooltip tooltip = new XyzSeriesTooltip(context, seriesInfo);
        // This is an identity comparison: CursorModifier itself gets a CursorTooltipWrapper around
        // the tooltip, while subclasses, other modifiers and null get the tooltip as is.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
