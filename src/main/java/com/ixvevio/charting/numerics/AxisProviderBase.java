/*
 * Binds the provider to the IAxisCore service of a container, checked against the axis type given
 * at construction, and tracks whether it is attached; detach clears both the axis and the flag.
 */
package com.ixvevio.charting.numerics;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

/**
 * @exclude
 */
public abstract class AxisProviderBase<T extends IAxisCore> implements IAxisProviderBase {
    protected T axis;
    private boolean attached;
    private final Class<T> axisType;

    protected AxisProviderBase(Class<T> axisType) {
        this.axisType = axisType;
    }

    @Override
    public void attachTo(IServiceContainer serviceContainer) {
        final IAxisCore foundAxis = serviceContainer.getService(IAxisCore.class);
        // Re-attaching to the axis instance already held returns early and leaves the attached
        // flag as it was.
        if (axis == foundAxis) {
            return;
        }
        axis = Guard.instanceOf(foundAxis, axisType);
        attached = true;
    }

    @Override
    public void detach() {
        axis = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }
}
