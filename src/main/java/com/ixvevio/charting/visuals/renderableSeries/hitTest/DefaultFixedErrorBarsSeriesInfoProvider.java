/*
 * Supplies hit-test info and tooltips for fixed error-bars series by pairing a
 * FixedErrorBarsSeriesInfo with a FixedErrorBarSeriesTooltip built from that info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.FixedErrorBarSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultFixedErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase<FastFixedErrorBarsRenderableSeries, FixedErrorBarsSeriesInfo> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        // Any subclass of FastFixedErrorBarsRenderableSeries passes, and null fails since
        // instanceof is false for null.
        return renderableSeries instanceof FastFixedErrorBarsRenderableSeries;
    }

    @Override
    protected FixedErrorBarsSeriesInfo getSeriesInfoInternal() {
        // Wraps the series held in the field inherited from SeriesInfoProviderBase, and a new info
        // object is made on each call.
        return new FixedErrorBarsSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final FixedErrorBarsSeriesInfo seriesInfo, final Class<?> modifierType) {
        final FixedErrorBarSeriesTooltip tooltip = new FixedErrorBarSeriesTooltip(context, seriesInfo);
        // Only the exact CursorModifier class matches, so a request from any other modifier type,
        // from a CursorModifier subclass or with null returns the tooltip unwrapped.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
