package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

/**
 * Attaches each item of the collection to the holder's services and detaches it when it leaves.
 */
public class AttachableCollectionPropertyHelper<E extends IAttachable> extends CollectionPropertyHelper<E> {

    public AttachableCollectionPropertyHelper(IPropertyHolder propertyHolder, int propertyId) {
        super(propertyHolder, propertyId);
    }

    @Override
    protected void detach(E item) {
        item.detach();
    }

    @Override
    protected void attachTo(E item, IServiceContainer services) {
        item.attachTo(services);
    }
}
