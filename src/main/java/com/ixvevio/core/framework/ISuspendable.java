/*
 * Couples an element with its UpdateSuspender objects: the element owns the AtomicInteger count,
 * and each suspender raises it, lowers it and calls back into decrementSuspend and resumeUpdates.
 */
package com.ixvevio.core.framework;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An element whose updates can be suspended. UpdateSuspender counts the open suspenders in
 * getUpdateSuspenderCount and calls resumeUpdates when the last one closes.
 */
public interface ISuspendable {
    IUpdateSuspender suspendUpdates();

    boolean getIsSuspended();

    void resumeUpdates(IUpdateSuspender suspender);

    /**
     * Called each time a suspender of this element closes.
     */
    void decrementSuspend();

    AtomicInteger getUpdateSuspenderCount();
}
