/*
 * Layers a child map of services over an optional parent container that attachTo sets and detach
 * clears.
 */
package com.ixvevio.core;

/**
 * A ServiceContainer for a child element. Its own services are found first; while it is attached,
 * a type it does not hold is looked up in the parent container.
 */
public class AttachableServiceContainer extends ServiceContainer {
    private IServiceContainer parent;

    public void attachTo(IServiceContainer parent) {
        this.parent = parent;
    }

    public void detach() {
        parent = null;
    }

    public boolean isAttached() {
        return parent != null;
    }

    @Override
    public <T> T getService(Class<T> serviceType) {
        final T service = super.getService(serviceType);
        // A type registered here as null also falls through to the parent, since null is treated
        // like no entry; a non-null local service shadows the parent's.
        if (service == null && parent != null) {
            return parent.getService(serviceType);
        }
        return service;
    }
}
