/*
 * Static helpers that attach an item to an owner's service container or detach it, and do nothing
 * for items that are null or not IAttachable. Owners that are not IAttachable count as always
 * attached.
 */
package com.ixvevio.core.utility;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;

/**
 * Attaches and detaches child parts that may or may not be IAttachable (and may be null).
 */
public final class AttachableHelper {
    private AttachableHelper() {
    }

    /**
     * Attaches the item to the owner's services, but only while the owner is attached, so owners
     * can call this from setters at any time; their attachTo attaches the items later.
     */
    public static void tryAttachTo(IServiceProvider owner, Object item) {
        final boolean ownerAttached = !(owner instanceof IAttachable) || ((IAttachable) owner).isAttached();
        if (ownerAttached) {
            tryAttachTo(owner.getServices(), item);
        }
    }

    public static void tryAttachTo(IServiceContainer services, Object item) {
        // Attaches without checking whether the item is already attached.
        if (item instanceof IAttachable) {
            ((IAttachable) item).attachTo(services);
        }
    }

    /**
     * Detaches the item from its owner if it is attached.
     */
    public static void tryDetachFrom(IServiceProvider owner, Object item) {
        // The owner is not consulted; any attached item is detached.
        tryDetach(item);
    }

    /**
     * Detaches the item if it is attached.
     */
    public static void tryDetach(Object item) {
        if (item instanceof IAttachable && ((IAttachable) item).isAttached()) {
            ((IAttachable) item).detach();
        }
    }
}
