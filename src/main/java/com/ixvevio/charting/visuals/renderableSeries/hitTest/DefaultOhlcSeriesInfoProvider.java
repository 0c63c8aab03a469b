/*
 * Supplies hit-test info and OHLC tooltips for any series derived from OhlcRenderableSeriesBase.
 * The info object is built from the inherited series field and then passed to the tooltip's
 * constructor.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip;

/**
 * OhlcRenderableSeriesBase appears without type arguments as the first type parameter of the base
 * class, so raw-type warnings are silenced.
 */
@SuppressWarnings("rawtypes")
public class DefaultOhlcSeriesInfoProvider extends SeriesInfoProviderBase<OhlcRenderableSeriesBase, OhlcSeriesInfo> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        return renderableSeries instanceof OhlcRenderableSeriesBase;
    }

    @Override
    protected OhlcSeriesInfo getSeriesInfoInternal() {
        return new OhlcSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final OhlcSeriesInfo seriesInfo, final Class<?> modifierType) {
        final OhlcSeriesTooltip tooltip = new OhlcSeriesTooltip(context, seriesInfo);
        // This is an identity check on the class object, so a CursorModifier subclass does not get
        // the cursor wrapper and receives the plain OhlcSeriesTooltip instead.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
