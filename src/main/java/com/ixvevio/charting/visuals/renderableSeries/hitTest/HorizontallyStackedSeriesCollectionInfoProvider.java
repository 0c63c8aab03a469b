/*
 * Series info provider for side-by-side column collections: the base class checks the series type
 * with isOfValidType, builds the StackedSeriesInfo and asks for a tooltip for each modifier type.
 * Raw types are used because the generic parameter is the collection base class itself, and the
 * annotation silences the warnings this causes. A rollover gets a tooltip specific to horizontal
 * stacks; every other modifier gets the plain stacked tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.HorizontallyStackedColumnsCollection;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HorizontallyStackedSeriesRolloverTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.StackedSeriesTooltip;

/**
 * Builds the group info and tooltips of side-by-side columns. Every modifier shows the tooltip of
 * the series hit; a rollover uses the series' rollover tooltip.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HorizontallyStackedSeriesCollectionInfoProvider extends SeriesInfoProviderBase<StackedSeriesCollectionBase, StackedSeriesInfo> {
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries) {
        // Rejects every other series, including vertically stacked collections.
        return renderableSeries instanceof HorizontallyStackedColumnsCollection;
    }

    @Override
    protected StackedSeriesInfo getSeriesInfoInternal() {
        // Builds a new info on each call over the collection held as renderableSeries.
        return new StackedSeriesInfo(renderableSeries);
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, StackedSeriesInfo seriesInfo, Class<?> modifierType) {
        // Exact class match: a subclass of RolloverModifier gets the plain stacked tooltip.
        if (modifierType == RolloverModifier.class) {
            return new HorizontallyStackedSeriesRolloverTooltip(seriesInfo);
        }

        // Every other modifier type, including null, gets the tooltip for the single series hit.
        return new StackedSeriesTooltip(seriesInfo);
    }
}
