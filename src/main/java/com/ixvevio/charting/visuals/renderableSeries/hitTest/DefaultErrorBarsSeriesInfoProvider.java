/*
 * Builds hit-test info and tooltips for error-bars series. The type check admits a series, the
 * info object wraps the inherited renderableSeries field, and the tooltip is built from that info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HlSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase<FastErrorBarsRenderableSeries, ErrorBarsSeriesInfo> {
    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries) {
        // Subclasses of FastErrorBarsRenderableSeries also pass, and a null argument yields false
        // because instanceof is false for null.
        return renderableSeries instanceof FastErrorBarsRenderableSeries;
    }

    @Override
    protected ErrorBarsSeriesInfo getSeriesInfoInternal() {
        return new ErrorBarsSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(final Context context, final ErrorBarsSeriesInfo seriesInfo, final Class<?> modifierType) {
        final HlSeriesTooltip tooltip = new HlSeriesTooltip(context, seriesInfo);
        // This compares class objects by identity, so only CursorModifier itself gets the cursor
        // wrapper; a subclass of it, any other modifier type or null gets the bare tooltip.
        if (modifierType == CursorModifier.class) {
            return new CursorTooltipWrapper(tooltip);
        } else {
            return tooltip;
        }
    }
}
