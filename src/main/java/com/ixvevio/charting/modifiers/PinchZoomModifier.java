/*
 * Zooms chart axes with a two-finger pinch around the gesture's focus point. Each onScale call
 * maps the focus into modifier-surface coordinates. The active ZoomDeltas strategy then turns the
 * detector's scale factor into an X and a Y delta, and both go to zoomAxes for the axes the
 * direction selects. The uniform strategy applies one delta to both directions, while the span
 * strategy splits it by how fast the finger span changed along each direction. Toggling uniform
 * zoom swaps the strategy object.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IView;

import java.util.Collection;

public class PinchZoomModifier extends ScaleModifierBase {
	/**
	 * Multiplies every delta before it is split across an axis, so 2 doubles the zoom applied per
	 * gesture event.
	 */
	private float scaleFactor = 2f;
	private Direction2D direction = Direction2D.XyDirection;
	private boolean uniformZoom = false;

	public final float getScaleFactor() {
		return scaleFactor;
	}

	public final void setScaleFactor(float value) {
		scaleFactor = value;
	}

	public final Direction2D getDirection() {
		return direction;
	}

	public final void setDirection(Direction2D value) {
		direction = value;
	}

	public final void setIsUniformZoom(boolean isUniformZoom) {
		if (uniformZoom == isUniformZoom) {
			return;
		}

		uniformZoom = isUniformZoom;

		// The new strategy starts with zero deltas; whatever the old one held is dropped.
		zoomDeltas = createDeltas(uniformZoom);
	}

	public final boolean getIsUniformZoom() {
		return uniformZoom;
	}

	private ZoomDeltas zoomDeltas = createDeltas(false);

	private ZoomDeltas createDeltas(boolean useUniformZoom) {
		return useUniformZoom ? new UniformZoomDeltas() : new SpanZoomDeltas();
	}

	/**
	 * Holds the last computed deltas; onScale reads xDelta and yDelta right after calculateDeltas.
	 */
	private static abstract class ZoomDeltas {
		double xDelta;
		double yDelta;

		abstract void calculateDeltas(ScaleGestureDetector scaleGestureDetector);
	}

	private static final class UniformZoomDeltas extends ZoomDeltas {
		@Override
		void calculateDeltas(ScaleGestureDetector scaleGestureDetector) {
			// A detector scale factor of 1.1, from fingers moving apart, gives -0.1 for both
			// directions, and 0.9 gives 0.1.
			final double scaleFactor = 1f - scaleGestureDetector.getScaleFactor();
			xDelta = scaleFactor;
			yDelta = scaleFactor;
		}
	}

	private static final class SpanZoomDeltas extends ZoomDeltas {
		@Override
		void calculateDeltas(ScaleGestureDetector scaleGestureDetector) {
			final long timeDelta = scaleGestureDetector.getTimeDelta();

			// Returning early leaves the deltas from the previous event in place, and onScale
			// still zooms with them.
			if (timeDelta == 0) {
				return;
			}

			final float scaleFactor = 1 - scaleGestureDetector.getScaleFactor();
			final float xScaleFactor = scaleFactor;
			final float yScaleFactor = scaleFactor;

			final float xSpan = Math.abs(scaleGestureDetector.getCurrentSpanX() - scaleGestureDetector.getPreviousSpanX());
			final float ySpan = Math.abs(scaleGestureDetector.getCurrentSpanY() - scaleGestureDetector.getPreviousSpanY());

			final double xSpeed = xSpan / timeDelta;
			final double ySpeed = ySpan / timeDelta;

			final double hypotenuse2d = Math.hypot(xSpeed, ySpeed);

			// With no span change there is no speed to split the delta by, so no zoom is applied.
			if (hypotenuse2d == 0) {
				xDelta = 0;
				yDelta = 0;
				return;
			}

			// Example: a scale factor of 1.1 gives -0.1; span changes of 30 px in X and 10 px in Y
			// over 10 ms give speeds 3 and 1 and a hypotenuse of about 3.162, so xDelta is about
			// -0.095 and yDelta about -0.032.
			final double xScale = xSpeed * xScaleFactor / hypotenuse2d;
			final double yScale = ySpeed * yScaleFactor / hypotenuse2d;

			xDelta = xScale;
			yDelta = yScale;
		}
	}

	private final PointF focusPoint = new PointF();

	/**
	 * Only seeds the focus point; no zoom happens until onScale.
	 */
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		focusPoint.set(detector.getFocusX(), detector.getFocusY());
		return true;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		focusPoint.set(detector.getFocusX(), detector.getFocusY());
		getPointRelativeTo(focusPoint, getModifierSurface());

		zoomDeltas.calculateDeltas(detector);

		performZoom(focusPoint, zoomDeltas.xDelta, zoomDeltas.yDelta);

		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	protected void performZoom(PointF zoomAroundPoint, double xDelta, double yDelta) {
		// In XyDirection both axis collections are zoomed, and each axis picks xDelta or yDelta by
		// its own orientation rather than by the collection it came from.
		if (direction == Direction2D.XDirection || direction == Direction2D.XyDirection) {
			zoomAxes(xDelta, yDelta, zoomAroundPoint, getXAxes());
		}

		if (direction == Direction2D.YDirection || direction == Direction2D.XyDirection) {
			zoomAxes(xDelta, yDelta, zoomAroundPoint, getYAxes());
		}
	}

	private void zoomAxes(double xDelta, double yDelta, PointF zoomAroundPoint, Collection<IAxis> axes) {
		for (IAxis axis : axes) {
			final double delta = axis.isHorizontalAxis() ? xDelta : yDelta;
			final double scaledDelta = delta * scaleFactor;

			int length = axis.isHorizontalAxis() ? axis.getLayoutWidth() : axis.getLayoutHeight();

			// a hidden axis has no layout size, so the surface size is used instead
			if (axis.getVisibility() == View.GONE) {
				final IView surface = getParentSurface();
				if (surface != null) {
					length = axis.isHorizontalAxis() ? surface.getWidth() : surface.getHeight();
				}
			}

			// Both points are measured from the top-left; an unflipped vertical axis swaps the ends below.
			final float point = axis.isHorizontalAxis() ? zoomAroundPoint.x : zoomAroundPoint.y;

			final boolean isFlippedCoordinates = axis.isHorizontalAxis() && axis.getFlipCoordinates()
					|| !axis.isHorizontalAxis() && !axis.getFlipCoordinates();

			// Example: focus x 100 on a 400 px unflipped horizontal axis gives ratio 0.25; a delta
			// of -0.1 times scaleFactor 2 gives -0.2, so min is -0.05 and max -0.15, giving the
			// end farther from the focus the larger share.
			final float ratio = point / length;

			final double min = isFlippedCoordinates ? ((1 - ratio) * scaledDelta) : (ratio * scaledDelta);
			final double max = isFlippedCoordinates ? (ratio * scaledDelta) : ((1 - ratio) * scaledDelta);

			axis.zoomBy(min, max);
		}
	}
}
