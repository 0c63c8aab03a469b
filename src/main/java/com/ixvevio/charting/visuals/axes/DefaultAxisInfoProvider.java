/*
 * Looks up its axis from the service container on attach and drops it on detach. Each tooltip is
 * built from a new AxisInfo for that axis, with RolloverModifier as the default modifier type.
 * Subclasses can change the tooltip type by overriding getAxisTooltipInternal.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.utility.Guard;

/**
 * Defines the default implementation of {@link IAxisInfoProvider} to provide a human readable string for the
 * cursor based on the current Axis positon
  */
public class DefaultAxisInfoProvider implements IAxisInfoProvider {

    protected IAxis axis;

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    @Override
    public AxisInfo getAxisInfo() {
        // Each call returns a separate AxisInfo bound to the attached axis.
        return new AxisInfo(axis);
    }

    @Override
    public final IAxisTooltip getAxisTooltip() {
        return getAxisTooltip(RolloverModifier.class);
    }

    @Override
    public final IAxisTooltip getAxisTooltip(Class<?> modifierType) {
        // Requires attachTo first; the axis is cast to IContextProvider to get its Context.
        Context context = ((IContextProvider) axis).getContext();
        AxisInfo axisInfo = getAxisInfo();

        // This check runs after getAxisInfo has already been called.
        Guard.notNull(context, "context");

        return getAxisTooltipInternal(context, axisInfo, modifierType);
    }

    /**
     * modifierType is ignored here; an override can choose a different tooltip for each modifier.
     */
    protected IAxisTooltip getAxisTooltipInternal(Context context, AxisInfo axisInfo, Class<?> modifierType) {
        return new AxisTooltip(context, axisInfo);
    }
}
