/*
 * Receives notifications from a pie surface: resize and render messages, then changes to series
 * and segment collections, where both the full and the selected collections get their own
 * callbacks.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * Pie counterpart of IIxveVioSurfaceChangeListener, with extra callbacks for the segment
 * collections inside a series.
 */
public interface ISciPieChartSurfaceChangeListener {
    void onParentPieSurfaceResized(ResizedMessage message);

    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    /**
     * A drastic change passes only the owning surface, with no change arguments, so the listener
     * learns nothing about which series changed.
     */
    void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface parentSurface);

    void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args);

    void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args);

    /**
     * As with series, a drastic segment change passes only the series and no per-item arguments.
     */
    void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries series);

    void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);

    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);
}
