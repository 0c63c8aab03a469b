/*
 * Sets up the generic items adapter for series infos by giving it a factory whose rows are
 * DefaultLegendItem.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

/**
 * Legend adapter over series infos: one DefaultLegendItem row per series.
 */
public class SeriesInfoLegendAdapter extends LegendItemsAdapter<SeriesInfo> {
    public SeriesInfoLegendAdapter() {
        super(new DefaultLegendItemFactoryBase() {
            @Override
            protected LegendItemBase createLegendItem(View itemView) {
                // Each view the factory base hands over is wrapped in a series row that shows one
                // series info.
                return new DefaultLegendItem(itemView);
            }
        });
    }
}
