/*
 * Draws the title turned counter-clockwise, so it reads from bottom to top.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;

class VerticalFlippedTitleRenderer extends RotatableTitleRenderer {

    @Override
    protected void drawLayout(final Canvas canvas) {
        try {
            canvas.save();
            // The origin moves to the bottom-left corner, so the text runs upward.
            canvas.translate(0, canvas.getHeight());
            canvas.rotate(-90.0f);

            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
