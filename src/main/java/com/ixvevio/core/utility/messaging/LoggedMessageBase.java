/*
 * Stores the sender given by the subclass constructor; it cannot change afterwards, as both the
 * field and getSender are final.
 */
package com.ixvevio.core.utility.messaging;

/**
 * Base of the messages published through the event aggregator; it keeps the sender.
 */
public abstract class LoggedMessageBase {
    private final Object sender;

    protected LoggedMessageBase(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
