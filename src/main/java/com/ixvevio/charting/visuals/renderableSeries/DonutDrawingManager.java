/*
 * Draws donut series segments as ring slices onto a canvas, building on the pie drawing state of
 * its base class. onBeginDrawing must run before drawDonutSegments because it sets the inner
 * circle's bounds and the angular gap at the inner radius, and onEndDrawing clears both again.
 * drawDonutSegments walks the segment list, shifts selected segments outward, and hands each one
 * to drawRingSegment, which traces one closed outline used for both fill and stroke.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieSegmentRenderPassData;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public class DonutDrawingManager extends PieDonutDrawingManagerBase implements IDonutDrawingManager {

    private final RectF innerPieRect = new RectF();

    private float ringSpacingAngle;

    public void onBeginDrawing(Canvas canvas, DonutRenderPassData renderPassData) {

        super.onBeginDrawing(canvas, renderPassData);

        final float innerRadius = renderPassData.innerRadius;

        innerPieRect.set(
                cx - innerRadius,
                cy - innerRadius,
                cx + innerRadius,
                cy + innerRadius
        );

        // The gap is turned into an angle separately for the inner radius, since the same spacing
        // spans a different angle on a smaller circle.
        ringSpacingAngle = PieDonutDrawingManagerBase.calculateSpacingAngle(innerRadius, spacing);
    }

    @Override
    public void onEndDrawing() {
        super.onEndDrawing();
        innerPieRect.setEmpty();
        // NaN marks the angle as unset until the next onBeginDrawing.
        ringSpacingAngle = Float.NaN;
    }

    @Override
    public void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData) {
        // Both overloads cast to DonutRenderPassData, so any other render pass data type throws
        // ClassCastException.
        onBeginDrawing(canvas, (DonutRenderPassData) renderPassData);
    }

    @Override
    public void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData renderPassData) {
        onBeginDrawing(canvas, (DonutRenderPassData) renderPassData);
    }

    private void drawRingSegment(float startAngle, float sweepAngle, PenStyle strokePenStyle, BrushStyle fillBrushStyle) {
        try {
            final float additionalRingSpacing = spacingAngle + spacingAngle;
            final float outerArcStartAngle = startAngle + spacingAngle;
            final float outerArcSweep = sweepAngle - additionalRingSpacing;

            // The inner arc runs backwards from the segment's end. For example, start 0, sweep 90,
            // spacingAngle 2 and ringSpacingAngle 4 give an outer arc from 2 to 88 and an inner
            // arc from 86 sweeping -82 back to 4, so closing the path joins them into one slice.
            final float innerArcStartAngle = startAngle + sweepAngle - ringSpacingAngle;
            final float innerArcSweep = ringSpacingAngle + ringSpacingAngle - sweepAngle;

            if (sweepAngle < 180f) {
                pathBuffer.arcTo(outerPieRect, outerArcStartAngle, outerArcSweep, false);
                pathBuffer.arcTo(innerPieRect, innerArcStartAngle, innerArcSweep, false);
            } else {
                addArcSegment(outerArcStartAngle, outerArcSweep, outerPieRect);
                addArcSegment(innerArcStartAngle, innerArcSweep, innerPieRect);
            }

            pathBuffer.close();

            if (fillBrushStyle != null) {
                fillBrushStyle.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                canvas.drawPath(pathBuffer, paint);
            }

            if (strokePenStyle != null) {
                // Resetting drops the fill brush's settings so they do not carry into the stroke.
                paint.reset();
                strokePenStyle.initPaint(paint);
                canvas.drawPath(pathBuffer, paint);
            }

        } finally {
            // Runs even if drawing throws, so the next segment starts from an empty path and plain
            // paint.
            pathBuffer.reset();
            paint.reset();
        }
    }

    @Override
    public void drawDonutSegments(List<PieSegmentRenderPassData> pieSegments, float selectedSegmentOffset) {

        for (int i = 0, size = pieSegments.size(); i < size; i++) {

            final PieSegmentRenderPassData segmentRenderPassData = pieSegments.get(i);
            final float startAngle = segmentRenderPassData.startAngle;
            final float segmentAngle = segmentRenderPassData.segmentAngle;
            final PenStyle strokePenStyle = segmentRenderPassData.strokeStyle;
            final BrushStyle fillBrushStyle = segmentRenderPassData.fillStyle;

            if (segmentRenderPassData.isSelected) {
                canvas.save();

                // Moves the segment along its bisector: start 0, sweep 90 and offset 10 shift it
                // by about (7.07, 7.07), and save and restore keep the shift to this segment
                // alone.
                final double angle = Math.toRadians(startAngle + segmentAngle / 2f);
                canvas.translate((float) (selectedSegmentOffset * Math.cos(angle)), (float) (selectedSegmentOffset * Math.sin(angle)));

                drawRingSegment(startAngle, segmentAngle, strokePenStyle, fillBrushStyle);

                canvas.restore();
            } else {
                drawRingSegment(startAngle, segmentAngle, strokePenStyle, fillBrushStyle);
            }
        }
    }
}
