/*
 * Base viewport manager bound to one parent surface. The surface is looked up by type in the
 * service container on attach and cleared on detach. Invalidation requests reach that surface only
 * while the manager is attached. Axis updates and auto-ranging return at once while this manager
 * is suspended; otherwise each runs under the axis's own update suspension and logs any exception
 * instead of throwing it. Subclasses provide onUpdateXAxis and onUpdateYAxis and may override
 * onApplyAutoRange.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewportManagerBase<TParentSurface extends IIxveVioSurfaceBase> implements IViewportManager {

    /**
     * Used as the lookup key when the parent surface is resolved from the service container.
     */
    private final Class<TParentSurface> parentSurfaceType;

    protected TParentSurface parentSurface;
    private boolean attached;

    /**
     * Exposed through getUpdateSuspenderCount; no code in this class changes it directly.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();

    protected ViewportManagerBase(Class<TParentSurface> parentSurfaceType) {
        this.parentSurfaceType = parentSurfaceType;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.parentSurface = services.getService(parentSurfaceType);
        attached = true;
    }

    @Override
    public void detach() {
        this.parentSurface = null;
        attached = false;
    }

    public final boolean getIsSuspended() {
        // The suspended state is computed from this object by UpdateSuspender, not stored in a
        // field here.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    /**
     * This hook and decrementSuspend are no-ops here, so resuming the manager does no work of its
     * own.
     */
    public void resumeUpdates(IUpdateSuspender suspender) {
        // Do nothing
    }

    public void decrementSuspend() {
        // Do nothing
    }

    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final void invalidateElement() {
        // The attached check prevents a call on a surface reference that detach has cleared.
        if (attached) {
            ((IInvalidatableElement) parentSurface).invalidateElement();
        }
    }

    @Override
    public final void invalidateParentSurface() {
        if (attached) {
            ((IInvalidatableElement) parentSurface).invalidateElement();
        }
    }

    @Override
    public void onVisibleRangeChanged(IAxisCore xAxis, IRange oldRange, IRange newRange, boolean isAnimating) {
        // Do nothing
    }

    @Override
    public final void tryPerformAutoRange(IAxisCore yAxisCore) {
        // While the manager is suspended, no auto-range is attempted on any axis.
        if (getIsSuspended()) {
            return;
        }
        try (IUpdateSuspender suspender = ((ISuspendable) yAxisCore).suspendUpdates()) {
            // The axis suspender is told not to resume its target on close before any range is
            // changed.
            suspender.setResumeTargetOnClose(false);
            // Always performs the auto-range; Once performs it only when the visible range is
            // invalid or still the default; any other mode does nothing. For example, Once with a
            // valid range the user has set leaves that range as it is.
            boolean doPerformAutoRange = yAxisCore.getAutoRange() == AutoRange.Always;
            if (!doPerformAutoRange) {
                if (yAxisCore.getAutoRange() == AutoRange.Once) {
                    if (!yAxisCore.hasValidVisibleRange() || yAxisCore.hasDefaultVisibleRange()) {
                        doPerformAutoRange = true;
                    }
                }
            }
            if (doPerformAutoRange) {
                onApplyAutoRange(yAxisCore);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    protected void onApplyAutoRange(IAxisCore yAxisCore) {
        // The mode is checked again here, so a direct call for an axis in another mode changes
        // nothing.
        if (yAxisCore.getAutoRange() == AutoRange.Always || yAxisCore.getAutoRange() == AutoRange.Once) {
            final IRange defaultVisibleRange = yAxisCore.getMaximumRange(true);
            // Only a non-null, defined range is copied. A maximum range of 0 to 100 sets the
            // visible range to 0 to 100, and an undefined one leaves it untouched.
            if (defaultVisibleRange != null && defaultVisibleRange.getIsDefined()) {
                yAxisCore.getVisibleRange().setMinMaxDouble(defaultVisibleRange.getMinAsDouble(), defaultVisibleRange.getMaxAsDouble());
            }
        }
    }

    @Override
    public final void updateYAxis(IAxisCore axisCore) {
        if (getIsSuspended()) {
            return;
        }
        // Same pattern as tryPerformAutoRange: the axis is suspended while the subclass hook runs,
        // and failures are logged.
        try (IUpdateSuspender suspender = ((ISuspendable) axisCore).suspendUpdates()) {
            suspender.setResumeTargetOnClose(false);
            onUpdateYAxis(axisCore);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    protected abstract void onUpdateYAxis(IAxisCore axisCore);

    @Override
    public final void updateXAxis(IAxisCore xAxis) {
        if (getIsSuspended()) {
            return;
        }
        try (IUpdateSuspender suspender = ((ISuspendable) xAxis).suspendUpdates()) {
            suspender.setResumeTargetOnClose(false);
            onUpdateXAxis(xAxis);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    protected abstract void onUpdateXAxis(IAxisCore xAxis);
}
