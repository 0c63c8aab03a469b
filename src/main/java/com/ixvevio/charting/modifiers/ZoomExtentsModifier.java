package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioController;

/**
 * Use the ZoomExtentsModifier to add a capability to a chart surface to reset the
 * Viewport (Zoom) to the FitToExtents scale when the user double-taps
 */
public class ZoomExtentsModifier extends GestureModifierBase {
    /**
     * Used when isAnimated is true; a duration of 0 is passed otherwise.
     */
    public static final long DEFAULT_ANIMATION_DURATION = 500;

    /**
     * The constructor replaces this with DoubleTap, so new instances act on double tap.
     */
    private ExecuteOn executeOn = ExecuteOn.SingleTap;
    private Direction2D direction = Direction2D.XyDirection;
    private boolean isAnimated = true;

    public ZoomExtentsModifier() {
        // Taps already handled by other modifiers still trigger the zoom.
        setReceiveHandledEvents(true);
        setExecuteOn(ExecuteOn.DoubleTap);
    }

    /**
     * Gets or sets the <see cref="ExecuteOn"/> enum value which causes Zoom to Extents to be applied
     *
     * @return The {@link ExecuteOn} enum value which causes Zoom to Extents to be applied
     */
    public final ExecuteOn getExecuteOn() {
        return executeOn;
    }

    /**
     * Gets or sets the <see cref="ExecuteOn"/> enum value which causes Zoom to Extents to be applied
     *
     * @param executeOn The {@link ExecuteOn} enum value which causes Zoom to Extents to be applied
     */
    public final void setExecuteOn(ExecuteOn executeOn) {
        this.executeOn = executeOn;
    }

    /**
     * Gets the axis direction in which the zoom extents performs.
     *
     * @return returns one of the values of {@link Direction2D}.
     */
    public final Direction2D getDirection() {
        return direction;
    }

    /**
     * Sets the axis direction in which the zoom extents performs.
     *
     * @param direction contains one of the values of {@link Direction2D}.
     */
    public final void setDirection(Direction2D direction) {
        this.direction = direction;
    }

    /**
     * Gets a value indicating whether the Zoom is animated during execution.
     *
     * @return true, if the current zoom is animated, otherwise false.
     */
    public final boolean getIsAnimated() {
        return isAnimated;
    }

    /**
     * Sets a value indicating whether the Zoom is animated during execution.
     *
     * @param isAnimated true, if the current zoom is animated, otherwise false.
     */
    public final void setIsAnimated(boolean isAnimated) {
        this.isAnimated = isAnimated;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // super runs first. The result is forced to true only when this gesture triggers the zoom.
        boolean result = super.onDoubleTap(motionEvent);
        if (executeOn == ExecuteOn.DoubleTap) {
            this.performZoom();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        boolean result = super.onSingleTapConfirmed(motionEvent);
        if (executeOn == ExecuteOn.SingleTap) {
            this.performZoom();
            result = true;
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // onLongPress has no return value, so no handled flag is reported here.
        super.onLongPress(motionEvent);
        if (executeOn == ExecuteOn.LongPress) {
            this.performZoom();
        }
    }

    @Override
    public boolean onFling(MotionEvent mie1, MotionEvent mie2, float vX, float vY) {
        boolean result = super.onFling(mie1, mie2, vX, vY);
        if (executeOn == ExecuteOn.Fling) {
            this.performZoom();
            result = true;
        }
        return result;
    }

    protected void performZoom() {
        IIxveVioController parentSurface = getParentSurface();

        // Does nothing while not attached to a surface.
        if (parentSurface == null) {
            return;
        }

        final long duration = this.isAnimated ? DEFAULT_ANIMATION_DURATION : 0;
        if (direction == Direction2D.XyDirection) {
            parentSurface.animateZoomExtents(duration);
        } else if (direction == Direction2D.YDirection) {
            parentSurface.animateZoomExtentsY(duration);
        } else {
            // Any direction other than XyDirection or YDirection zooms only the X axes.
            parentSurface.animateZoomExtentsX(duration);
        }
    }
}
