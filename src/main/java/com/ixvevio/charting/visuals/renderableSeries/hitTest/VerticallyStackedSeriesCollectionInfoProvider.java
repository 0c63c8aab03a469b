/*
 * Series info provider for vertically stacked collections: the base class checks the series type
 * with isOfValidType, builds the StackedSeriesInfo and asks for a tooltip for each modifier type.
 * Raw types are used because the generic parameter is the collection base class itself, and the
 * annotation silences the warnings this causes. A rollover gets a tooltip listing the whole stack;
 * every other modifier gets the plain stacked tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.VerticallyStackedSeriesCollection;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.StackedSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.VerticallyStackedSeriesRolloverTooltip;

/**
 * Builds the group info and tooltips of a vertically stacked collection. A rollover shows the
 * tooltip of every series in the stack; other modifiers show the one of the series hit.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VerticallyStackedSeriesCollectionInfoProvider extends SeriesInfoProviderBase<StackedSeriesCollectionBase, StackedSeriesInfo> {
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries) {
        // Rejects every other series, including side-by-side column collections.
        return renderableSeries instanceof VerticallyStackedSeriesCollection;
    }

    @Override
    protected StackedSeriesInfo getSeriesInfoInternal() {
        // Builds a new info on each call over the collection held as renderableSeries.
        return new StackedSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, StackedSeriesInfo seriesInfo, Class<?> modifierType) {
        // Exact class match: a subclass of RolloverModifier gets the plain stacked tooltip
        // instead.
        if (modifierType == RolloverModifier.class) {
            return new VerticallyStackedSeriesRolloverTooltip(seriesInfo);
        }

        // Every other modifier type, including null, gets the tooltip for the single series hit.
        return new StackedSeriesTooltip(seriesInfo);
    }
}
