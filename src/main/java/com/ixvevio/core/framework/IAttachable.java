/*
 * Three calls to join a parent's IServiceContainer, leave it again and ask whether currently
 * joined.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.IServiceContainer;

/**
 * An element that is attached to the services of its parent and detached from them again.
 */
public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
