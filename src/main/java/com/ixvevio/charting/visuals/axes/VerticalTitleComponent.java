/*
 * Mirror of the rotated title: the same save, translate, rotate, draw and restore sequence,
 * turning the opposite way.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;

/**
 * Axis title turned 90° anticlockwise, so the text runs bottom to top.
 */
class VerticalTitleComponent extends RotatedAxisTitleRenderer {

    @Override
    protected void drawLayout(final Canvas canvas) {
        try {
            canvas.save();
            // Moves the origin to the bottom-left of the texture before turning.
            canvas.translate(0, canvas.getHeight());
            // With the origin at (0,h), this turn maps text point (x,y) to (y, h−x), so the text
            // runs upward from the bottom-left corner.
            canvas.rotate(-90.0f);

            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
