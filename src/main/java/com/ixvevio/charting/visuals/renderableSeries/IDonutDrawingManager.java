/*
 * Donut drawing step that takes the render pass segments and the selection offset; it must be
 * called between the begin and end calls of the base interface.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;

import java.util.List;

/**
 * Draws the segments of a donut series as ring slices, between onBeginDrawing and onEndDrawing.
 */
public interface IDonutDrawingManager extends IPieDonutDrawingManagerBase
{
    void drawDonutSegments(List<PieSegmentRenderPassData> segments, float selectedSegmentOffset);
}
