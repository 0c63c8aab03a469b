/*
 * Base for axis helpers that attach to a service container: attachTo looks up the IAxis service,
 * stores it and sets the attached flag before calling the subclass hook onAttached, and detach
 * undoes these steps.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IDisposable;

abstract class AxisAttachableBase extends DisposableBase implements IAttachable, IRenderSurfaceChangedListener, IDisposable {

    protected IAxis axis;

    private boolean attached;

    @Override
    public void attachTo(IServiceContainer serviceContainer) {
        axis = serviceContainer.getService(IAxis.class);
        attached = true;

        onAttached(axis);
    }

    protected abstract void onAttached(IAxis axis);

    @Override
    public void detach() {
        // Runs the hook before axis is cleared, so subclasses still see the attached axis while
        // detaching.
        onDetached();
        axis = null;
        attached = false;
    }

    protected abstract void onDetached();

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void dispose() {
        onDetached();
    }
}
