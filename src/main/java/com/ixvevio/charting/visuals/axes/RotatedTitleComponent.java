/*
 * Draws the title through the parent's drawLayout inside a turned canvas, and restores the canvas
 * in finally even if drawing throws.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;

/**
 * Axis title turned 90° clockwise, so the text runs top to bottom. Auto uses it on vertical axes.
 */
class RotatedTitleComponent extends RotatedAxisTitleRenderer {

    @Override
    protected void drawLayout(final Canvas canvas) {
        try {
            canvas.save();
            // Moves the origin to the top-right of the texture before turning.
            canvas.translate(canvas.getWidth(), 0);
            // After the translate, this turn makes text x run down the canvas and text y run
            // leftward from the right edge, which keeps the text inside a width-w texture.
            canvas.rotate(90.0f);

            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
