/*
 * Draws a pie chart by handing pie render-pass data to the IPieDrawingManager registered in the
 * series services. The default constructor supplies new pie render-pass data and a pie hit
 * provider. internalDraw places segment drawing, and label drawing when enabled, between
 * onBeginDrawing and onEndDrawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitProvider;

import java.util.ArrayList;

/**
 * This series draws a Pie Chart
 */
public class PieRenderableSeries extends PieDonutRenderableSeriesBase
{
    /**
     * Initializes a new instance
     */
    public PieRenderableSeries()
    {
        this(new PieRenderPassData(),new PieHitProvider());
    }

    protected PieRenderableSeries(PieRenderPassData currentRenderPassData, IPieChartHitProvider hitProvider)
    {
        super(currentRenderPassData, hitProvider);
    }

    @Override
    protected void internalDraw(Canvas renderSurface, IPieDonutRenderPassData renderPassData)
    {
        // The cast assumes the caller always passes PieRenderPassData, so any other pass-data type
        // throws ClassCastException here.
        PieRenderPassData renderData = (PieRenderPassData)renderPassData;
        IPieDrawingManager drawingManager = getServices().getService(IPieDrawingManager.class);

        drawingManager.onBeginDrawing(renderSurface, renderData);

        ArrayList<PieSegmentRenderPassData> segments = renderData.segments;
        // One offset value is read once and passed to both the segment and label calls, so both
        // see the same value within a pass.
        float selectedSegmentOffset = getSelectedSegmentOffset();
        drawingManager.drawPieSegments(segments, selectedSegmentOffset);

        if (getDrawLabels())
        {
            // Labels sit on a circle at 70% of the outer radius; for example, an outerRadius of
            // 200 gives a labelRadius of 140 around center.
            float labelRadius = outerRadius * 0.7f;
            drawingManager.drawLabels(segments, center, labelRadius, selectedSegmentOffset);
        }

        // This closes the onBeginDrawing call above and is reached whether or not labels were
        // drawn.
        drawingManager.onEndDrawing();
    }
}
