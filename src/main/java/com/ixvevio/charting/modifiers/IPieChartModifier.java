package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.IChartResizeListener;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

import java.util.List;

/**
 * A modifier of a pie or donut chart: told of renders, resizes and changes to the series and
 * their segments.
 */
public interface IPieChartModifier extends IChartModifierCore, IChartResizeListener {
    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    void onSegmentCollectionDrasticallyChanged();

    void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);

    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);

    List<IPieRenderableSeries> getRenderableSeries();

    /**
     * Translates the point, in place, from the pie surface into relativeTo's coordinates.
     */
    boolean getPointRelativeTo(PointF point, IHitTestable relativeTo);
}
