/*
 * Routes touch down, move and up events to master or slave handlers that subclasses implement.
 * Each event goes through handleTouch. It checks that there is a modifier surface and that the
 * modifier is enabled, and accepts non-master events only inside the source bounds. It then
 * converts the event into a single reused point relative to the modifier surface, checks that
 * point with isEnabledAt and calls the handler chosen by args.isMaster. Any rejected event, and
 * any disabling of the modifier, calls clearAll so subclasses drop their state.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

abstract public class MasterSlaveTouchModifierBase extends TouchModifierBase {

    /**
     * Reused for every event and overwritten by updateCurrentPoint; it starts as NaN.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    @Override
    protected void onIsEnabledChanged(boolean value) {
        super.onIsEnabledChanged(value);

        // Turning the modifier off clears any state left from an interrupted gesture.
        if (!value) {
            clearAll();
        }
    }

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args) {
        return handleTouch(args, touchDownAction);
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args) {
        return handleTouch(args, touchUpAction);
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args) {
        return handleTouch(args, touchMoveAction);
    }

    private boolean handleTouch(ModifierTouchEventArgs args, Action2<PointF, Boolean> touchAction) {
        final boolean isMaster = args.isMaster;
        // A master event is considered anywhere, but a non-master event only when
        // args.isInSourceBounds is set.
        boolean isHandled = getModifierSurface() != null && getIsEnabled() && (args.isMaster || args.isInSourceBounds);

        if (isHandled) {
            updateCurrentPoint(currentPoint, args);

            // The first check is replaced by the position check, so a point that passes the
            // surface checks can still be rejected here.
            isHandled = isEnabledAt(currentPoint, isMaster);
            if (isHandled) {
                touchAction.execute(currentPoint, isMaster);
            }
        }

        // Every rejection clears, including a drag that leaves the surface mid-gesture.
        if (!isHandled) {
            clearAll();
        }

        return isHandled;
    }

    /**
     * Each of the three actions chooses the master or slave handler from the unboxed flag.
     */
    private final Action2<PointF, Boolean> touchMoveAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {

            if (isMaster) {
                handleMasterTouchMoveEvent(point);
            } else {
                handleSlaveTouchMoveEvent(point);
            }
        }
    };

    private final Action2<PointF, Boolean> touchDownAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchDownEvent(point);
            } else {
                handleSlaveTouchDownEvent(point);
            }
        }
    };

    private final Action2<PointF, Boolean> touchUpAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchUpEvent(point);
            } else {
                handleSlaveTouchUpEvent(point);
            }
        }
    };

    /**
     * x must lie within zero and the layout width for every event, while y is bounded only for
     * master events. With a 400 by 300 surface, the point (200, 350) is rejected for a master
     * event and accepted for a slave event. A NaN coordinate always fails.
     */
    protected boolean isEnabledAt(PointF position, boolean isMaster) {
        ILayoutable surface = getModifierSurface();

        boolean isEnabled = ComparableUtil.isDefined(position.x) && ComparableUtil.isDefined(position.y)
                && position.x >= 0 && position.x <= surface.getLayoutWidth();

        if (isMaster) {
            isEnabled = isEnabled && position.y >= 0 && position.y <= surface.getLayoutHeight();
        }

        return isEnabled;
    }

    /**
     * Takes the raw event coordinates, then converts them in place to coordinates relative to the
     * modifier surface.
     */
    protected void updateCurrentPoint(PointF point, ModifierTouchEventArgs args) {
        point.set(args.e.getX(), args.e.getY());

        getPointRelativeTo(point, getModifierSurface());
    }

    protected abstract void clearAll();

    protected abstract void handleMasterTouchDownEvent(PointF point);

    protected abstract void handleMasterTouchUpEvent(PointF point);

    protected abstract void handleMasterTouchMoveEvent(PointF point);

    protected abstract void handleSlaveTouchDownEvent(PointF point);

    protected abstract void handleSlaveTouchUpEvent(PointF point);

    protected abstract void handleSlaveTouchMoveEvent(PointF point);
}
