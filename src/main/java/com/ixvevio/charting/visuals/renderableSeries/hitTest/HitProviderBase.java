/*
 * Base for hit providers that work on one kind of render pass data. attachTo takes the renderable
 * series from the service container, along with its current render pass data. That data is checked
 * against the type given to the constructor. detach clears both. Subclass hit tests read these
 * fields, so they need attachTo to have run first.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class HitProviderBase<T extends ISeriesRenderPassData> implements IHitProvider {

    private final Class<T> renderPassDataType;

    protected IRenderableSeries renderableSeries;
    protected T currentRenderPassData;
    private boolean attached;

    protected HitProviderBase(Class<T> seriesRenderPassDataType){
        renderPassDataType = seriesRenderPassDataType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.renderableSeries = services.getService(IRenderableSeries.class);

        ISeriesRenderPassData renderPassData = this.renderableSeries.getCurrentRenderPassData();
        // The render pass data is read once here and kept until detach.
        this.currentRenderPassData = Guard.instanceOf(renderPassData, renderPassDataType);

        this.attached = true;
    }

    @Override
    public void detach() {
        this.renderableSeries = null;
        this.currentRenderPassData = null;

        this.attached = false;
    }

    @Override
    public final boolean isAttached(){
        return attached;
    }
}
