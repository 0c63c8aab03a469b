/*
 * Lets a receiver name the element whose bounds MotionEventManager tests for its events; the base
 * returns null, and subclasses implement the IReceiveMotionEvents methods themselves.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.framework.IHitTestable;

public abstract class ReceiveMotionEventsBase implements IReceiveMotionEvents {
    protected static final String TAG = "ReceiveMotionEvents";

    protected ReceiveMotionEventsBase() {
    }

    /**
     * The element whose bounds decide ModifierTouchEventArgs.isInSourceBounds for the events this
     * receiver sources; null (the default) means the publisher's own bounds.
     */
    public IHitTestable getEventsSource() {
        return null;
    }
}
