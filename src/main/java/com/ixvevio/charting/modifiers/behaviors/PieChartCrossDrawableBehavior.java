/*
 * Draws an X marker centred on the last recorded pointer point of a pie chart. It uses the pie
 * tooltip modifier's marker paint, and the half-size is converted from 5 device-independent pixels
 * on attach.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class PieChartCrossDrawableBehavior<T extends PieChartTooltipModifier> extends DrawableBehavior<T> {
	private final Path path = new Path();
	private float crossHalfSize;

	public PieChartCrossDrawableBehavior(Class<T> modifierType) {
		super(modifierType);
	}

	@Override
	public void attachTo(IServiceContainer services) {
		super.attachTo(services);

		final IDisplayMetricsTransformer metrics = services.getService(IDisplayMetricsTransformer.class);
		// The size is converted during attach because the display metrics transformer is only
		// available from the attached services.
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

		final Paint paint = ((PieChartTooltipModifier) this.modifier).getTooltipPointMarkerPaint();
		final Path path = this.path;

		// With a half-size of 10 px and a point at (100, 50), the two strokes span (90, 40)–(110,
		// 60) and (90, 60)–(110, 40).
		path.moveTo(ptX - this.crossHalfSize, ptY - this.crossHalfSize);
		path.lineTo(ptX + this.crossHalfSize, ptY + this.crossHalfSize);

		path.moveTo(ptX - this.crossHalfSize, ptY + this.crossHalfSize);
		path.lineTo(ptX + this.crossHalfSize, ptY - this.crossHalfSize);

		canvas.drawPath(path, paint);
		// rewind empties the reused path, so only the current cross is drawn next frame.
		path.rewind();
	}
}
