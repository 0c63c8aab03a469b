/*
 * attachTo finds the series in the service container, types its current render pass data, and
 * snapshots the original values under a read lock when the data is valid. transform and
 * onRenderPassDataChanged act only while attached; the second re-snapshots before handing control
 * to the subclass. detach discards the transformation under a write lock and clears the shared
 * fields, so it needs a prior attachTo that set renderPassData.
 */
package com.ixvevio.charting.visuals.renderableSeries.transformation;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class RenderPassDataTransformationBase<TRenderPassData extends ISeriesRenderPassData> implements IRenderPassDataTransformation {
    private final Class<TRenderPassData> renderPassDataType;

    private boolean attached;
    private IRenderableSeries renderableSeries;
    protected TRenderPassData renderPassData;

    protected RenderPassDataTransformationBase(Class<TRenderPassData> renderPassDataType) {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderableSeries = services.getService(IRenderableSeries.class);
        // Checked against the class given to the constructor, so subclasses can use the typed
        // renderPassData field.
        renderPassData = Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);
        // Set before the validity check, so a series with invalid data still counts as attached
        // and a later data change triggers the snapshot.
        attached = true;
        if (renderPassData.isValid()) {
            IReadWriteLock lock = renderPassData.getLock();

            lock.readLock();

            try {
                saveOriginalData();
            } finally {
                lock.readUnlock();
            }
        }
    }

    @Override
    public void detach() {
        IReadWriteLock lock = renderPassData.getLock();

        // A write lock is used because discarding the transformation changes data that readers may
        // be using.
        lock.writeLock();

        try {
            discardTransformation();
        } finally {
            lock.writeUnlock();
        }

        renderableSeries = null;
        renderPassData = null;
        attached = false;
    }

    protected boolean shouldUpdateOnRenderPassDataChanged() {
        return attached;
    }

    protected abstract void saveOriginalData();

    protected abstract void discardTransformation();

    protected abstract void onInternalRenderPassDataChanged();

    protected abstract void applyTransformation();

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public final void onRenderPassDataChanged() {
        if (shouldUpdateOnRenderPassDataChanged()) {
            saveOriginalData();
            onInternalRenderPassDataChanged();
        }
    }

    @Override
    public final void transform() {
        if (isAttached()) {
            applyTransformation();
        }
    }
}
