/*
 * Draws a small X marker centred on the last recorded pointer point, using the public
 * tooltipPointMarkerPaint that callers configure. The half-size is converted from 5
 * device-independent pixels when the behavior is attached.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class CrossDrawableBehavior<T extends IChartModifierCore> extends DrawableBehavior<T> {
    private final Path path = new Path();
    private float crossHalfSize;

    public final Paint tooltipPointMarkerPaint = new Paint();

    public CrossDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final IDisplayMetricsTransformer metrics = services.getService(IDisplayMetricsTransformer.class);
        // Taking the conversion during attach means the marker size follows the display metrics of
        // the surface it is attached to.
        this.crossHalfSize = metrics.transformFromDeviceIndependentPixels(5);
    }

    @Override
    protected void onDrawOverlay(Canvas canvas) {
        if (!this.isLastPointValid()) {
            return;
        }

        final PointF lastPoint = this.lastUpdatePoint;

        final float ptX = lastPoint.x;
        final float ptY = lastPoint.y;

        final Path path = this.path;

        // With a half-size of 10 px and a point at (100, 50), one stroke runs from (90, 40) to
        // (110, 60) and the other from (90, 60) to (110, 40).
        path.moveTo(ptX - this.crossHalfSize, ptY - this.crossHalfSize);
        path.lineTo(ptX + this.crossHalfSize, ptY + this.crossHalfSize);

        path.moveTo(ptX - this.crossHalfSize, ptY + this.crossHalfSize);
        path.lineTo(ptX + this.crossHalfSize, ptY - this.crossHalfSize);

        canvas.drawPath(path, this.tooltipPointMarkerPaint);
        // rewind empties the reused path, so crosses from earlier frames do not pile up.
        path.rewind();
    }
}
