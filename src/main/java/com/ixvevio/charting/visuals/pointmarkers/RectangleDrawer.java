/*
 * Fills and then strokes a rectangle covering the canvas, so the outline lands on top of the fill.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

final class RectangleDrawer implements SpritePointMarker.ISpritePointMarkerDrawer
{
    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint)
    {
        // The rectangle is inset by half the stroke width so the centred stroke stays inside the
        // bitmap: a stroke of 2 on a 10x10 canvas draws from 1 to 9.
        float strokeHalfWidth = strokePaint.getStrokeWidth() / 2f;
        canvas.drawRect(strokeHalfWidth, strokeHalfWidth, canvas.getWidth() - strokeHalfWidth, canvas.getHeight() - strokeHalfWidth, fillPaint);
        canvas.drawRect(strokeHalfWidth, strokeHalfWidth, canvas.getWidth() - strokeHalfWidth, canvas.getHeight() - strokeHalfWidth, strokePaint);
    }
}
