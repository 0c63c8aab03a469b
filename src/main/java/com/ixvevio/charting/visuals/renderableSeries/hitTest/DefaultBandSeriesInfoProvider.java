/*
 * Supplies series info and tooltips for band series. Only BaseBandRenderableSeries is accepted.
 * The info is a BandSeriesInfo built from the current series, and the tooltip is chosen by the
 * type of the modifier that asks for it.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.BaseBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesRolloverTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultBandSeriesInfoProvider extends SeriesInfoProviderBase<BaseBandRenderableSeries, BandSeriesInfo> {

    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries) {
        return renderableSeries instanceof BaseBandRenderableSeries;
    }

    @Override
    protected BandSeriesInfo getSeriesInfoInternal() {
        return new BandSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, BandSeriesInfo seriesInfo, Class<?> modifierType) {
        // Modifier types are compared by exact class. A subclass of RolloverModifier or
        // CursorModifier falls through and gets the plain BandSeriesTooltip.
        if(modifierType == RolloverModifier.class){
            return new BandSeriesRolloverTooltip(context, seriesInfo);
        }

        BandSeriesTooltip tooltip = new BandSeriesTooltip(context, seriesInfo);

        // Cursor tooltips reuse the band tooltip wrapped in CursorTooltipWrapper. Any other
        // modifier type, including null, gets the unwrapped tooltip.
        if(modifierType == CursorModifier.class){
            return new CursorTooltipWrapper(tooltip);
        }

        return tooltip;
    }
}
