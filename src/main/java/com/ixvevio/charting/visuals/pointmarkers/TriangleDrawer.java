/*
 * Draws a downward-pointing triangle whose top edge spans the canvas and whose apex sits at the
 * bottom centre. It fills first and then strokes, inset by half the stroke width.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

final class TriangleDrawer implements SpritePointMarker.ISpritePointMarkerDrawer
{
    /**
     * One Path is reused across draws and reset at the start of each call.
     */
    private final Path path = new Path();

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint)
    {
        Path p = path;
        p.reset();
        float strokeHalfWidth = strokePaint.getStrokeWidth() / 2f;
        int canvasWidth = canvas.getWidth();
        float w = canvasWidth - strokeHalfWidth;
        float h = canvas.getHeight() - strokeHalfWidth;
        p.moveTo(strokeHalfWidth, strokeHalfWidth);
        p.lineTo(w, strokeHalfWidth);
        // canvasWidth / 2 is integer division, so on a 9-pixel canvas the apex x is 4.
        p.lineTo(canvasWidth / 2, h);
        p.close();

        canvas.drawPath(p, fillPaint);
        canvas.drawPath(p, strokePaint);
    }
}
