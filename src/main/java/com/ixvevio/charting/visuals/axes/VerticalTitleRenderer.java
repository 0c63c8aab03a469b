/*
 * Draws the title turned clockwise, so it reads from top to bottom.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;

class VerticalTitleRenderer extends RotatableTitleRenderer {

    @Override
    protected void drawLayout(final Canvas canvas) {
        try {
            canvas.save();
            // The origin moves to the top-right corner, so the text runs downward.
            canvas.translate(canvas.getWidth(), 0);
            canvas.rotate(90.0f);

            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
