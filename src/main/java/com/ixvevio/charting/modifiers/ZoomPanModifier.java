package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioController;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;

/**
 * Pans the axes by drag and continues with a decelerating fling driven by render callbacks.
 */
public class ZoomPanModifier extends GestureModifierBase {

	@Override
	public void attachTo(IServiceContainer services) {
		super.attachTo(services);

		// A new Scroller is created on each attach. The parent surface must implement
		// IContextProvider or this cast throws.
		scroller = new Scroller(((IContextProvider) getParentSurface()).getContext(), new DecelerateInterpolator());
	}

	@Override
	public void detach() {
		super.detach();

		// Clearing the field stops onRenderSurfaceRendered from advancing a fling after detach.
		scroller = null;
	}

	private Direction2D direction = Direction2D.XyDirection;

	/**
	 * Gets the axis direction in which the zoom pan modifier works.
	 * @return	Returns one of the values of {@link Direction2D}.
	 */
	public final Direction2D getDirection() {
		return direction;
	}

	/**
	 * Sets the axis direction in which the zoom pan modifier works.
	 * @param direction	Contains one of the values of {@link Direction2D}.
	 */
	public final void setDirection(Direction2D direction) {
		this.direction = direction;
	}

	private ClipMode clipModeX = ClipMode.None;

	/**
	 * Gets the {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis}
	 * will be clipped
	 * @return The {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis} will
	 * be clipped
	 */
	public final ClipMode getClipModeX() {
		return clipModeX;
	}

	/**
	 * Sets the {@link ClipMode ClipMode} which defines how the {@link IAxis xAxis}
	 * will be clipped
	 */
	public final void setClipModeX(ClipMode clipModeX) {
		this.clipModeX = clipModeX;
	}

    private ClipModeTarget clipModeTargetX = ClipModeTarget.MaximumRange;

    /**
     * Gets a value specifying which axis Range is used to clip the X-axis (Maximum Range, Data Range or Visible Range).
     */
    public final ClipModeTarget getClipModeTargetX() {
        return clipModeTargetX;
    }

    /**
     * Sets a value specifying which axis Range is used to clip the X-axis (Maximum Range, Data Range or Visible Range).
     */
    public final void setClipModeTargetX(ClipModeTarget clipModeTargetX) {
        this.clipModeTargetX = clipModeTargetX;
    }

	private ClipMode clipModeY = ClipMode.None;

	/**
	 * Gets the {@link ClipMode ClipMode} which defines how the {@link IAxis yAxis}
	 * will be clipped
	 * @return The {@link ClipMode ClipMode} which defines how the {@link IAxis yAxis} will
	 * be clipped
	 */
	public final ClipMode getClipModeY() {
		return clipModeY;
	}

	/**
	 * Sets the {@link ClipMode ClipMode} which defines how the {@link IAxis yAxis}
	 * will be clipped
	 */
	public final void setClipModeY(ClipMode clipModeY) {
		this.clipModeY = clipModeY;
	}

    private ClipModeTarget clipModeTargetY = ClipModeTarget.MaximumRange;

    /**
     * Gets a value specifying which axis Range is used to clip the Y-axis (Maximum Range, Data Range or Visible Range).
     */
    public final ClipModeTarget getClipModeTargetY() {
        return clipModeTargetY;
    }

    /**
     * Sets a value specifying which axis Range is used to clip the Y-axis (Maximum Range, Data Range or Visible Range).
     */
    public final void setClipModeTargetY(ClipModeTarget clipModeTargetY) {
        this.clipModeTargetY = clipModeTargetY;
    }

    private boolean zoomExtentsY = true;

    /**
     * Gets a value indicating if the Y-axes should be Zoomed-To-Extents after a scroll operation, if
     * ZoomPanModifier.Direction = {@link Direction2D#XDirection}.
     * By default, ZoomExtentsY=true
     */
    public final boolean getZoomExtentsY() {
        return zoomExtentsY;
    }

    /**
     * Sets a value indicating if the Y-axes should be Zoomed-To-Extents after a scroll operation, if
     * ZoomPanModifier.Direction = {@link Direction2D#XDirection}.
     * By default, ZoomExtentsY=true
     */
    public final void setZoomExtentsY(boolean zoomExtentsY) {
        this.zoomExtentsY = zoomExtentsY;
    }

	private boolean isTouchInSource;

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		// A new touch stops any fling still running.
		scroller.forceFinished(true);

		final IIxveVioController parentSurface = getParentSurface();
		// Only gestures that start inside the source bounds are handled. onScroll and onFling
		// check this flag.
		isTouchInSource = parentSurface != null && getOriginalTouchEvent().isInSourceBounds;
		return isTouchInSource;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
		if (!isTouchInSource) {
			return false;
		} else {
			scroll(distanceX, distanceY);
			return true;
		}
	}

	/**
	 * Scrolls the X axes that share the orientation of the primary X axis and all Y axes,
	 * depending on the current direction. When only the X direction is scrolled, the Y axes
	 * are optionally zoomed to extents.
	 */
	protected void scroll(float distanceX, float distanceY) {
		final IIxveVioController parentSurface = getParentSurface();
        // Updates are suspended so all axis changes render together. The finally block releases
        // the suspension even if a scroll throws.
        final IUpdateSuspender suspender = ((ISuspendable) parentSurface).suspendUpdates();

        try {
            if (direction != Direction2D.YDirection) {
                // Only X axes with the same orientation as the primary X axis scroll; the others
                // are skipped.
                final boolean isXAxisHorizontal = getXAxis().isHorizontalAxis();
                for (IAxis xAxis : getXAxes()) {
                    if (xAxis.isHorizontalAxis() != isXAxisHorizontal) {
                        continue;
                    }

                    // X axes get the negated distance, while Y axes get it unchanged.
                    float x = isXAxisHorizontal ? -distanceX : -distanceY;
                    xAxis.scroll(x, clipModeX, clipModeTargetX);
                }
            }

            if (direction != Direction2D.XDirection) {
                for (IAxis yAxis : getYAxes()) {
                    float x = yAxis.isHorizontalAxis() ? distanceX : distanceY;
                    yAxis.scroll(x, clipModeY, clipModeTargetY);
                }
            } else if (zoomExtentsY) {
                parentSurface.zoomExtentsY();
            }
        } finally {
            suspender.dispose();
        }
	}

	private Scroller scroller;
	private int lastScrollX;
	private int lastScrollY;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!isTouchInSource) {
			return false;
		} else {
			// The fling is unbounded and starts at the first event's position. Velocities are
			// rounded to int.
			scroller.fling(Math.round(e1.getX()), Math.round(e1.getY()), Math.round(velocityX), Math.round(velocityY),
					Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
			if (scroller.computeScrollOffset()) {
				// The start position is recorded so the first rendered frame scrolls only by the
				// distance moved since the start.
				lastScrollX = scroller.getStartX();
				lastScrollY = scroller.getStartY();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRenderSurfaceRendered(RenderedMessage status) {
		super.onRenderSurfaceRendered(status);

		// Uses a local copy because detach may set the field to null.
		Scroller scroller = this.scroller;
		if (scroller != null && scroller.computeScrollOffset()) {
			int currX = scroller.getCurrX();
			int currY = scroller.getCurrY();
			// The distance is previous minus current, the same convention as onScroll. For
			// example, 100 then 90 gives scroll(10).
			scroll(lastScrollX - currX, lastScrollY - currY);
			lastScrollX = currX;
			lastScrollY = currY;
		}
	}
}
