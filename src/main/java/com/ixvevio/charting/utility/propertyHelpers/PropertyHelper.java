/*
 * Handles a single-valued property. When the value is replaced, it detaches the old value and
 * attaches the new one under the holder's update suspension, then invalidates the holder. In a
 * finally block it releases the suspension and reports the property id to the chart listener
 * service if one exists. Because onPropertyChanged is final, subclasses supply only detach and
 * attach.
 */
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;

public abstract class PropertyHelper<E> {

	protected final IPropertyHolder propertyHolder;
	private final int propertyId;

	public PropertyHelper(IPropertyHolder propertyHolder, int propertyId) {
		this.propertyHolder = propertyHolder;
		this.propertyId = propertyId;
	}

	public final void onPropertyChanged(E oldValue, E newValue) {
		final IServiceProvider serviceProvider = (IServiceProvider) propertyHolder;
		final IServiceContainer services = serviceProvider.getServices();
		final IChartListenerService chartListenerService = services.getService(IChartListenerService.class);
		IUpdateSuspender suspender = ((ISuspendable) propertyHolder).suspendUpdates();
		try {
			// A null on either side is skipped, so a change from null only attaches and a change
			// to null only detaches.
			if (oldValue != null) {
				detach(oldValue);
			}
			if (newValue != null) {
				attach(newValue);
			}
			invalidatePropertyHolder();
		} finally {
			// The suspension is disposed before the listener is told, and this also happens when
			// detach or attach throws.
			suspender.dispose();
			if (chartListenerService != null) {
				chartListenerService.onPropertyChanged(propertyId);
			}
		}
	}

	protected abstract void detach(E oldValue);

	protected abstract void attach(E newValue);

	protected void invalidatePropertyHolder() {
		((IInvalidatableElement) propertyHolder).invalidateElement();
	}
}
