/*
 * Has no fields, so tokens differ only by identity; the package-private constructor keeps their
 * creation inside the messaging package.
 */
package com.ixvevio.core.utility.messaging;

/**
 * Identifies one subscription; pass it to IEventAggregator.unsubscribe to end it.
 */
public final class MessageSubscriptionToken {
    MessageSubscriptionToken() {
    }
}
