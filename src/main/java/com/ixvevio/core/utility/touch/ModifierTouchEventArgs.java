/*
 * Pairs one MotionEvent with where it came from, for a single receiver. MotionEventManager builds
 * a new instance for each receiver, seeding isHandled from the receivers before it and reading it
 * back afterwards.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/**
 * A motion event as a receiver gets it. Receivers set isHandled; the receivers after them see it.
 */
public final class ModifierTouchEventArgs {
    /**
     * The event, in the coordinates of the publisher of the master event.
     */
    public final MotionEvent e;
    /**
     * The receiver that got the event from its own publisher: the receiver itself for a master
     * event, the master receiver for a slave event.
     */
    public final IReceiveMotionEvents source;
    /**
     * True when the event comes from the receiver's own publisher, false for a copy passed on
     * from another member of the receiver's motion event group.
     */
    public final boolean isMaster;
    /**
     * Whether the event lies within the bounds of the source's events source (see
     * ReceiveMotionEventsBase.getEventsSource).
     */
    public final boolean isInSourceBounds;
    /**
     * A slave copy always starts false and its value is never read back, so handling a slave event
     * does not mark the master event handled.
     */
    public boolean isHandled;

    public ModifierTouchEventArgs(MotionEvent e, IReceiveMotionEvents source, boolean isMaster, boolean isInSourceBounds) {
        this.e = e;
        this.source = source;
        this.isMaster = isMaster;
        this.isInSourceBounds = isInSourceBounds;
    }
}
