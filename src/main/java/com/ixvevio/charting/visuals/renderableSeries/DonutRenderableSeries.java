package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DonutHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;

import java.util.ArrayList;

/**
 * The {@link DonutRenderableSeries} is a particular implementation of {@link PieDonutRenderableSeriesBase} whereby
 * pie rings are drawn instead of pie segments.
 */
public class DonutRenderableSeries extends PieDonutRenderableSeriesBase {

    /**
     * Instantiates a new DonutRenderableSeries
     */
    public DonutRenderableSeries() {
        this(new DonutRenderPassData(), new DonutHitProvider());
    }

    protected DonutRenderableSeries(DonutRenderPassData currentRenderPassData, IPieChartHitProvider hitProvider) {
        super(currentRenderPassData, hitProvider);
    }

    /**
     * The type-specific draw method for the {@link DonutRenderableSeries}
     *
     * @param renderContext  the {@link Canvas} to perform the draw with
     * @param renderPassData the {@link IPieDonutRenderPassData} of this series
     */
    @Override
    protected void internalDraw(Canvas renderContext, IPieDonutRenderPassData renderPassData) {

        // Reads the series' current render pass data rather than the renderPassData argument.
        final DonutRenderPassData donutRenderPassData = (DonutRenderPassData) getCurrentRenderPassData();

        final IDonutDrawingManager drawingManager = getServices().getService(IDonutDrawingManager.class);
        final IPieDonutDrawingManagerBase baseDrawingManager = drawingManager;

        // Must precede segment and label drawing, because it sets the centre, the inner rect and
        // the spacing angles they use; onEndDrawing then clears that state.
        baseDrawingManager.onBeginDrawing(renderContext, donutRenderPassData);

        final ArrayList<PieSegmentRenderPassData> pieSegments = donutRenderPassData.segments;
        final float segmentOffset = getSelectedSegmentOffset();
        drawingManager.drawDonutSegments(pieSegments, segmentOffset);

        if (getDrawLabels()) {
            // Labels sit midway across the ring, e.g. inner radius 60 and outer radius 100 give
            // 80.
            final float ringRadius = 0.5f * (innerRadius + outerRadius);
            baseDrawingManager.drawLabels(pieSegments, center, ringRadius, segmentOffset);
        }

        baseDrawingManager.onEndDrawing();
    }

    protected float innerRadius;

    @Override
    public void updateLayoutPassData(PieChartLayoutState pieChartLayoutState) {
        // The layout's outer radius becomes this donut's inner radius, and it is assigned before
        // the base layout update runs.
        innerRadius = pieChartLayoutState.outerRadius;
        super.updateLayoutPassData(pieChartLayoutState);
    }

    /**
     * An internal overridden method with which to update the {@link IPieDonutRenderPassData} in derived types
     *
     * @param renderPassDataToUpdate - render pass data container
     */
    @Override
    protected void internalUpdateRenderPassData(IPieDonutRenderPassData renderPassDataToUpdate) {
        // After the base update, the inner radius is copied into the render pass data; this
        // requires a DonutRenderPassData instance.
        super.internalUpdateRenderPassData(renderPassDataToUpdate);
        ((DonutRenderPassData) renderPassDataToUpdate).innerRadius = innerRadius;
    }
}
