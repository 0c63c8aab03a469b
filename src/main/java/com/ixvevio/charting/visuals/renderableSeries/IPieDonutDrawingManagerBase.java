/*
 * Declares the drawing steps for pie and donut series. onBeginDrawing takes a canvas and the
 * render pass data, drawLabels takes segment data with a centre and outer and inner radii, and
 * onEndDrawing takes nothing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;

import java.util.List;

public interface IPieDonutDrawingManagerBase<TRenderPassData extends IPieDonutRenderPassData> {
     void onBeginDrawing(Canvas canvas, TRenderPassData renderPassData);
     void drawLabels(List<PieSegmentRenderPassData> segments, PointF center, float outerRadius, float innerRadius);
     void onEndDrawing();
}
