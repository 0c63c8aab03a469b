/*
 * Draws a crosshair through the last recorded pointer point. The vertical and horizontal lines
 * each span the full canvas, and the paint is read from the cursor modifier on every draw.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.CursorModifier;

public class CursorCrosshairDrawableBehavior<T extends CursorModifier> extends DrawableBehavior<T> {
    private final Path path = new Path();

    public CursorCrosshairDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(Canvas canvas) {
        if (!this.isLastPointValid()) {
            return;
        }

        final PointF lastPoint = this.lastUpdatePoint;

        final float ptX = lastPoint.x;
        final float ptY = lastPoint.y;

        final Paint crosshairPaint = this.modifier.getCrosshairPaint();

        // The vertical line runs from y = 0 to the canvas height at the pointer's x, and the
        // horizontal one from x = 0 to the canvas width at its y.
        path.moveTo(ptX, 0.f);
        path.lineTo(ptX, canvas.getHeight());

        path.moveTo(0.f, ptY);
        path.lineTo(canvas.getWidth(), ptY);

        canvas.drawPath(path, crosshairPaint);
        // rewind empties the reused path before the next frame.
        path.rewind();
    }
}
