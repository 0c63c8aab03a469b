/*
 * Holds the series and its current render pass data for nearest-point providers. attachTo takes
 * the IRenderableSeries from the service container and checks, through Guard.instanceOf, that its
 * render pass data is of the type given to the constructor. detach clears both references, and
 * isAttached reports the flag.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class NearestPointProviderBase<T extends ISeriesRenderPassData> implements INearestPointProvider
{
    private final Class<T> renderPassDataType;

    private boolean attached;

    protected IRenderableSeries renderableSeries;
    /**
     * Read once in attachTo and not refreshed by this class afterwards.
     */
    protected T currentRenderPassData;

    protected NearestPointProviderBase(Class<T> seriesRenderPassDataType)
    {
        this.renderPassDataType = seriesRenderPassDataType;
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        renderableSeries = services.getService(IRenderableSeries.class);
        currentRenderPassData = Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);
        attached = true;
    }

    @Override
    public void detach()
    {
        renderableSeries = null;
        currentRenderPassData = null;
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
