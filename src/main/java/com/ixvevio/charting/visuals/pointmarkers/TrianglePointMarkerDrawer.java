/*
 * Draws a downward-pointing triangle that fills the canvas, with its top edge across the width and
 * its apex at bottom centre, inset by half the stroke width.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

final class TrianglePointMarkerDrawer implements SpritePointMarker.ISpritePointMarkerDrawer {

    private final Path path = new Path();

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        path.reset();

        // Keeps the stroke inside the canvas, so 4px on 20x20 gives a top edge (2,2)–(18,2) and an
        // apex at (10,18).
        final float inset = strokePaint.getStrokeWidth() / 2;

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float x0 = inset;
        final float y0 = inset;

        final float x1 = width - inset;
        final float y1 = height - inset;

        path.moveTo(x0, y0);
        path.lineTo(x1, y0);

        // Integer division, so an odd width rounds the apex x down.
        path.lineTo(width / 2, y1);

        path.close();

        // Fill first so the outline draws on top.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }
}
