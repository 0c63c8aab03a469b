/*
 * Sets up the generic items adapter for pie segments by giving it a factory whose rows are
 * DefaultPieLegendItem.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

/**
 * Legend adapter over the segments of a pie or donut series: one DefaultPieLegendItem row per
 * segment.
 */
public class PieSegmentsLegendAdapter extends LegendItemsAdapter<IPieSegment> {
    public PieSegmentsLegendAdapter() {
        super(new DefaultLegendItemFactoryBase() {
            @Override
            protected LegendItemBase createLegendItem(View itemView) {
                // Each view the factory base hands over is wrapped in a pie row; the base keeps
                // that view as the row's view.
                return new DefaultPieLegendItem(itemView);
            }
        });
    }
}
