/*
 * Turns drag gestures on an axis into scaling or panning of that axis. onDown hit-tests the
 * applicable axes, widening thin ones to minTouchArea, and records the touched axis and which half
 * of it was hit. onScroll then forwards scroll distances to the abstract scale or pan hook under
 * suspended axis updates. onUp and onCancel clear activeAxis, so scrolls outside a gesture are
 * ignored. For non-master events, the master modifier performs the hit test and this instance
 * copies its half flag.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.Objects;

public abstract class AxisDragModifierBase extends GestureModifierBase
{
    /**
     * Scale is the default. Any other value makes onScroll pan instead.
     */
    private AxisDragMode dragMode = AxisDragMode.Scale;
    /**
     * The default of 0 means axis bounds are never widened for hit testing.
     */
    private float minTouchArea = 0;

    /**
     * A single rectangle is reused for every axis bounds query to avoid allocating one per hit
     * test.
     */
    private final RectF touchBounds = new RectF();
    /**
     * This is true when the touch falls in the right half of a horizontal axis or the bottom half
     * of a vertical one.
     */
    private boolean isSecondHalf;
    private IAxis activeAxis;

    protected abstract void applyScaleToRange(IRange range, final float scaleDiffX, final float scaleDiffY, final boolean isSecondHalf, IAxis axis);
    protected abstract void performPan(final float deltaX, final float deltaY, final boolean isSecondHalf, final IAxis axis);
    protected abstract Iterable<IAxis> getApplicableAxes();

    public final AxisDragMode getDragMode()
    {
        return dragMode;
    }

    public final void setDragMode(final AxisDragMode dragMode)
    {
        if (Objects.equals(this.dragMode, dragMode))
        {
            return;
        }

        this.dragMode = dragMode;
    }

    public final float getMinTouchArea()
    {
        return minTouchArea;
    }

    public final void setMinTouchArea(final float minTouchArea)
    {
        if (this.minTouchArea == minTouchArea)
        {
            return;
        }

        this.minTouchArea = minTouchArea;
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Protected methods">
    // ------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onDown(MotionEvent e)
    {
        final ModifierTouchEventArgs originalEvent = getOriginalTouchEvent();

        final boolean isMaster = originalEvent.isMaster;

        boolean handled = false;

        final float x = e.getX();
        final float y = e.getY();

        // A non-master modifier delegates hit testing to the master modifier found for the event
        // source. If none is found, handled stays false and the touch is not claimed.
        final AxisDragModifierBase masterModifier = isMaster ? this : ChartModifierBase.getMasterModifier(this, originalEvent.source);

        if (masterModifier != null)
        {
            handled = masterModifier.findAxisAt(x, y);
        }

        // After the master's hit succeeds, this instance copies the half flag and takes its first
        // applicable axis. That requires at least one axis, since next() on an empty iterator
        // throws NoSuchElementException.
        if (!isMaster && handled)
        {
            isSecondHalf = masterModifier.isSecondHalf;
            activeAxis = getApplicableAxes().iterator().next();
        }

        return handled;
    }

    @Override
    protected void onUp(final MotionEvent e)
    {
        super.onUp(e);

        // Clearing the axis ends the gesture, so any further scroll returns false until the next
        // successful onDown.
        activeAxis = null;
    }

    @Override
    protected void onCancel(final MotionEvent e)
    {
        super.onCancel(e);

        activeAxis = null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // With no axis hit on down, the scroll is left unconsumed for other handlers.
        if (activeAxis == null)
        {
            return false;
        }

        // Updates are suspended so each scale or pan step applies as one change. dispose in
        // finally resumes updates even if the hook throws.
        final IUpdateSuspender suspender = ((ISuspendable) activeAxis).suspendUpdates();
        try
        {
            if (dragMode == AxisDragMode.Scale)
            {
                performScale(distanceX, distanceY, isSecondHalf, activeAxis);
            }
            else
            {
                performPan(distanceX, distanceY, isSecondHalf, activeAxis);
            }
        }
        finally
        {
            suspender.dispose();
        }

        return true;
    }

    protected void performScale(final float xDelta, final float yDelta, final boolean isSecondHalf, final IAxis axis)
    {
        // Scaling always works on the axis's current visible range, which the subclass hook
        // adjusts using the deltas and the half flag.
        applyScaleToRange(((IAxisCore) axis).getVisibleRange(), xDelta, yDelta, isSecondHalf, axis);
    }

    /**
     * Tests only the first half and negates the result. For example, a horizontal axis with left 0
     * and width 200 checks x against 0 to 100, so a touch at x=150 yields true.
     */
    protected boolean getIsSecondHalf(final float x, final float y, final RectF axisBounds, final boolean isHorizontalAxis)
    {
        boolean isSecondHalf;

        if (isHorizontalAxis)
        {
            final boolean isLeftHalf = PointUtil.isInBounds(x, y, axisBounds.left, axisBounds.top, axisBounds.left + axisBounds.width() / 2, axisBounds.bottom);

            isSecondHalf = !isLeftHalf;
        }
        else
        {
            final boolean isTopHalf = PointUtil.isInBounds(x, y, axisBounds.left, axisBounds.top, axisBounds.right, axisBounds.top + axisBounds.height() / 2);

            isSecondHalf = !isTopHalf;
        }

        return isSecondHalf;
    }

    // </editor-fold>

    // ------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Private methods">
    // ------------------------------------------------------------------------------------------------------------------------------

    private boolean findAxisAt(final float x, final float y)
    {
        // The first axis in getApplicableAxes order whose bounds contain the point wins. The loop
        // stops there, so overlapping axes later in the order are never picked.
        boolean handled = false;

        for (final IAxis axis : getApplicableAxes())
        {
            ((IHitTestable) axis).getBoundsRelativeTo(touchBounds, ((ChartModifierBase) this).getParentSurface());

            // Expand thin axis bounds to at least the minimum touch area
            final boolean isHorizontalAxis = axis.isHorizontalAxis();
            final float axisHeight = touchBounds.height();
            // Widens about the centre. For example, with height 10 and minTouchArea 30, top moves
            // up by 10 and bottom is set to top plus 30.
            if (isHorizontalAxis && axisHeight < minTouchArea)
            {
                touchBounds.top -= (minTouchArea - axisHeight) / 2;
                touchBounds.bottom = touchBounds.top + minTouchArea;
            }
            final float axisWidth = touchBounds.width();
            // A vertical axis is widened sideways in the same centred way when it is narrower than
            // minTouchArea.
            if (!isHorizontalAxis && axisWidth < minTouchArea)
            {
                touchBounds.left -= (minTouchArea - axisWidth) / 2;
                touchBounds.right = touchBounds.left + minTouchArea;
            }

            handled = touchBounds.contains(x, y);
            if (handled)
            {
                // These are set on the instance running the hit test, which for non-master events
                // is the master modifier.
                activeAxis = axis;
                isSecondHalf = getIsSecondHalf(x, y, touchBounds, isHorizontalAxis);
                break;
            }
        }

        return handled;
    }

    // </editor-fold>

    public enum AxisDragMode
    {
        /**
         * Scale adjusts the visible range through applyScaleToRange. Pan goes through performPan.
         */
        Scale,
        Pan,
    }
}
