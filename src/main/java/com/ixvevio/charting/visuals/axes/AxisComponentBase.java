/*
 * Base for axis parts that take the axis from a service container on attach, pass it to a subclass
 * hook, and drop it on detach. Subclasses free their own resources through releaseResources, which
 * both detach and dispose call.
 */
package com.ixvevio.charting.visuals.axes;

import android.support.annotation.NonNull;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IDisposable;

abstract class AxisComponentBase extends DisposableBase implements
		IRenderSurfaceChangedListener, IAttachable, IDisposable {

	protected IAxis axis;
	private boolean attached;

	@Override
	public final boolean isAttached() {
		return attached;
	}

	@Override
	public void attachTo(@NonNull IServiceContainer services) {
		axis = services.getService(IAxis.class);
		attached = true;
		this.onAxisAttached(axis);
	}

	protected abstract void onAxisAttached(IAxis axis);

	protected abstract void releaseResources();

	@Override
	public void detach() {
		// Resources are released while the axis reference is still set, so a subclass may still
		// read it here.
		releaseResources();
		axis = null;
		attached = false;
	}

	@Override
	public void dispose() {
		releaseResources();
	}

}
