/*
 * Connects an axis collection property to the parent surface's layout manager, so axes added to or
 * removed from the collection are attached to or detached from layout. Both collection callbacks
 * fetch the layout manager from the holder, let the base class run the detach and attach steps,
 * then clear the field again. The holder must therefore be an IIxveVioSurface, and detach and
 * attachTo work only while one of those callbacks is running.
 */
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;

public class AxesPropertyHelper extends AttachableCollectionPropertyHelper<IAxis> {

    /**
     * Passed to the layout manager on attach, so one helper instance serves either the X axes or
     * the Y axes.
     */
    private final boolean isXAxisProperty;

    /**
     * Holds a value only while a collection callback is running and is null at every other time.
     */
    private ILayoutManager layoutManager;

    public AxesPropertyHelper(IPropertyHolder propertyHolder, int propertyId, boolean isXAxisProperty) {
        super(propertyHolder, propertyId);
        this.isXAxisProperty = isXAxisProperty;
    }

    @Override
    public void onCollectionDrasticallyChanged(ObservableCollection<IAxis> oldCollection, ObservableCollection<IAxis> newCollection) {
        IIxveVioSurface parentSurface = (IIxveVioSurface) propertyHolder;
        // The layout manager is read again on each call, so the one that is current when the
        // change arrives is the one used.
        this.layoutManager = parentSurface.getLayoutManager();
        super.onCollectionDrasticallyChanged(oldCollection, newCollection);
        this.layoutManager = null;
    }

    @Override
    public void onCollectionChanged(ObservableCollection<IAxis> collection, CollectionChangedEventArgs<IAxis> args) throws Exception {
        this.layoutManager = ((IIxveVioSurface) propertyHolder).getLayoutManager();
        super.onCollectionChanged(collection, args);
        this.layoutManager = null;
    }

    @Override
    protected void detach(IAxis item) {
        layoutManager.detachAxis(item);
    }

    @Override
    protected void attachTo(IAxis item, IServiceContainer services) {
        // The services argument goes unused because the layout manager does all of the attaching.
        layoutManager.attachAxis(item, isXAxisProperty);
    }
}
