/*
 * Specifies a publish/subscribe bus keyed by message class. A subscriber registers an Action1 for
 * a class and keeps the returned token, publishers pass any object to publish, and the token is
 * later handed back to unsubscribe.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

/**
 * Delivers published messages to the actions subscribed to the message's type.
 */
public interface IEventAggregator {
    /**
     * Same as subscribe(messageType, action, false): the aggregator holds the action weakly.
     */
    <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1<T> action);

    /**
     * With keepActionAlive true the aggregator holds the action strongly, so an action nothing
     * else references keeps receiving messages; otherwise the subscription ends when the action
     * is garbage collected.
     */
    <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1<T> action, boolean keepActionAlive);

    /**
     * Ends the one subscription the token was returned for.
     */
    void unsubscribe(MessageSubscriptionToken token);

    /**
     * Calls, in subscription order, every live action subscribed to the message's type or a
     * supertype of it.
     */
    void publish(Object message);
}
