/*
 * Routes touch down, move and up events to master or slave handlers that subclasses implement.
 * Each event goes through dispatchTouch, which needs a modifier surface and an enabled modifier,
 * and accepts slave events only inside the source bounds. It then converts the touch into
 * modifier-surface coordinates in one reused point and checks isEnabledAt before calling the
 * action with the master flag. Any rejected event calls clearAll, so subclasses drop their
 * visuals.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class PieChartMasterSlaveTouchModifierBase extends PieChartTouchModifierBase
{
    /**
     * Reused for every event and starting as NaN; handlers receive this same instance, which the
     * next event overwrites, so a handler must copy it to keep it.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    /**
     * Each of the three actions only picks the master or the slave handler for one event kind,
     * based on the unboxed flag.
     */
    private final Action2<PointF, Boolean> moveAction = new Action2<PointF, Boolean>()
    {
        @Override
        public void execute(PointF point, Boolean isMaster)
        {
            if (isMaster)
            {
                handleMasterTouchMoveEvent(point);
            }
            else
            {

                handleSlaveTouchMoveEvent(point);

            }
        }
    };

    private final Action2<PointF, Boolean> downAction = new Action2<PointF, Boolean>()
    {
        @Override
        public void execute(PointF point, Boolean isMaster)
        {
            if (isMaster)
            {
                handleMasterTouchDownEvent(point);
            }
            else
            {
                handleSlaveTouchDownEvent(point);
            }
        }
    };

    private final Action2<PointF, Boolean> upAction = new Action2<PointF, Boolean>()
    {
        @Override
        public void execute(PointF point, Boolean isMaster)
        {
            if (isMaster)
            {
                handleMasterTouchUpEvent(point);
            }
            else
            {
                handleSlaveTouchUpEvent(point);
            }
        }
    };

    private boolean dispatchTouch(ModifierTouchEventArgs args, Action2<PointF, Boolean> action)
    {
        boolean handled = false;
        boolean isMaster = args.isMaster;
        final IChartModifierSurface pieRenderSurface = this.getModifierSurface();
        // Master events pass whatever their position; slave events pass only when isInSourceBounds
        // is set.
        if (pieRenderSurface != null && getIsEnabled() && (args.isMaster || args.isInSourceBounds))
        {
            handled = true;
        }

        if (handled)
        {
            updateCurrentPoint(currentPoint, args);
            // A second check is made on the translated point, so an event that passed the first
            // test can still be rejected here.
            handled = isEnabledAt(currentPoint, isMaster);
            if (handled)
            {
                action.execute(currentPoint, isMaster);
            }
        }

        // For example, a move past the surface's right edge fails isEnabledAt, so clearAll runs
        // and the method returns false.
        if (!handled)
        {
            clearAll();
        }

        return handled;
    }

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args)
    {
        return dispatchTouch(args, this.downAction);
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args)
    {
        return dispatchTouch(args, this.upAction);
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args)
    {
        return dispatchTouch(args, this.moveAction);
    }

    /**
     * x and y must both be defined, and x must lie in [0, width]; y is bounded by the height only
     * for master events. With width 400 and height 300, the point (200, 350) is rejected for
     * master but accepted for slave.
     */
    protected boolean isEnabledAt(PointF point, boolean isMaster)
    {
        final IViewContainer modifierSurface = this.getModifierSurface();
        boolean enabled = ComparableUtil.isDefined(point.x)
                &&
                ComparableUtil.isDefined(point.y)
                &&
                point.x >= 0
                &&
                point.x <= modifierSurface.getWidth();
        if (isMaster)
        {
            enabled &= point.y >= 0 && point.y <= modifierSurface.getHeight();
        }
        return enabled;
    }

    protected abstract void clearAll();

    protected void updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs args)
    {
        // The raw event coordinates are written into the reused point and then translated in place
        // to the modifier surface.
        currentPoint.set(args.e.getX(), args.e.getY());
        this.getPointRelativeTo(currentPoint, this.getModifierSurface());
    }

    /// <summary>
    /// Implement for pointer move event on slave surface.
    /// </summary>
    protected abstract void handleSlaveTouchMoveEvent(PointF point);

    /// <summary>
    /// Implement for pointer move event on master surface.
    /// </summary>
    protected abstract void handleMasterTouchMoveEvent(PointF point);

    /// <summary>
    /// Implement for pointer release event on slave surface.
    /// </summary>
    protected abstract void handleSlaveTouchUpEvent(PointF point);

    protected abstract void handleMasterTouchUpEvent(PointF point);

    /// <summary>
    /// Implement for pointer down event on slave surface.
    /// </summary>
    protected abstract void handleSlaveTouchDownEvent(PointF point);

    /// <summary>
    /// Implement for pointer down event on master surface.
    /// </summary>
    protected abstract void handleMasterTouchDownEvent(PointF point);

}
