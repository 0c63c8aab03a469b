/*
 * Draws the rollover line on the overlay at the last update point, but only when that point is
 * valid and the modifier's getDrawVerticalLine is true. When the X axis is horizontal the line
 * runs the full canvas height at the point's x. Otherwise, including when there is no X axis, it
 * runs the full canvas width at the point's y.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Path;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RolloverVerticalLineDrawableBehavior<T extends RolloverModifier> extends DrawableBehavior<T> {

    /**
     * One Path is reused for every draw and is rewound after each use.
     */
    private final Path path = new Path();

    public RolloverVerticalLineDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(Canvas canvas) {
        if (!this.isLastPointValid()) {
            return;
        }

        final IAxis xAxis = this.modifier.getXAxis();
        // A missing X axis counts as not horizontal, so the line is drawn horizontally.
        final boolean isXAxisHorizontal = null != xAxis && xAxis.isHorizontalAxis();

        if (this.modifier.getDrawVerticalLine()) {
            if (isXAxisHorizontal) {
                this.path.moveTo(this.lastUpdatePoint.x, 0f);
                this.path.lineTo(this.lastUpdatePoint.x, canvas.getHeight());
            } else {
                this.path.moveTo(0f, this.lastUpdatePoint.y);
                this.path.lineTo(canvas.getWidth(), this.lastUpdatePoint.y);
            }

            canvas.drawPath(this.path, this.modifier.getVerticalLinePaint());
            // rewind empties the path for the next frame while keeping its storage; without it,
            // each frame's line would add to the path and earlier lines would be drawn again.
            this.path.rewind();
        }
    }
}
