/*
 * Draws a plus-shaped cross across the whole canvas with the stroke paint only; the fill paint is
 * ignored.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

final class CrossDrawer implements SpritePointMarker.ISpritePointMarkerDrawer
{
    /**
     * Buffer for two segments of four floats each (x0, y0, x1, y1), reused on every draw to avoid
     * allocating.
     */
    private final float[] linePoints = new float[8];

    @Override
    public void onDraw(Canvas canvas, Paint strokePaint, Paint fillPaint)
    {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        float halfWidth = canvasWidth * 0.5f;
        float halfHeight = canvasHeight * 0.5f;
        float[] linePoints = this.linePoints;
        // On a 10x8 canvas the horizontal segment runs from (0,4) to (10,4) and the vertical one
        // from (5,0) to (5,8).
        linePoints[0] = 0f;
        linePoints[1] = halfHeight;
        linePoints[2] = canvasWidth;
        linePoints[3] = halfHeight;

        linePoints[4] = halfWidth;
        linePoints[5] = 0f;
        linePoints[6] = halfWidth;
        linePoints[7] = canvasHeight;

        canvas.drawLines(linePoints, strokePaint);
    }
}
