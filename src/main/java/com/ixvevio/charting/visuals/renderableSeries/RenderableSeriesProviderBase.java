/*
 * Base for parts that need a typed reference to the series they serve. attachTo looks up
 * IRenderableSeriesCore in the given container and narrows it with Guard.instanceOf to the class
 * passed to the constructor. detach clears the reference and the flag.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public class RenderableSeriesProviderBase<TRenderableSeries extends IRenderableSeriesCore> implements
		IAttachable
{
	private final Class<TRenderableSeries> renderableSeriesType;

	private boolean attached;

	protected TRenderableSeries renderableSeries;

	protected RenderableSeriesProviderBase(Class<TRenderableSeries> renderableSeriesType)
	{
		this.renderableSeriesType = renderableSeriesType;
	}

	@Override
	public void attachTo(IServiceContainer services)
	{
		IRenderableSeriesCore currentRenderableSeries = services.getService(IRenderableSeriesCore.class);

		// When the lookup returns the series already held, nothing changes. If both are null,
		// attached stays false.
		if (renderableSeries == currentRenderableSeries)
		{
			return;
		}

		renderableSeries = Guard.instanceOf(currentRenderableSeries, renderableSeriesType);

		attached = true;
	}

	@Override
	public void detach()
	{
		renderableSeries = null;
		attached = false;
	}

	@Override
	public final boolean isAttached()
	{
		return attached;
	}
}
