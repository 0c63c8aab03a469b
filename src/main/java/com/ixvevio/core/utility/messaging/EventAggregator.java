/*
 * Publish/subscribe hub that delivers a message to every subscription whose class the message is
 * an instance of, so a subscriber to a supertype also receives subclasses. Actions are held weakly
 * unless keepActionAlive is set, so a weakly held action with no other reference can be collected;
 * its subscription is then dropped during a later publish. The list is locked for adding, removing
 * and matching, but actions run after the lock is released, in subscription order.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EventAggregator implements IEventAggregator {
    private final ArrayList<Subscription<?>> subscriptions = new ArrayList<>();

    @Override
    public <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1<T> action) {
        return subscribe(messageType, action, false);
    }

    @Override
    public <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1<T> action, boolean keepActionAlive) {
        final Subscription<T> subscription = new Subscription<>(messageType, action, keepActionAlive);
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
        // Each subscription gets a new token object, and unsubscribe matches it by identity.
        return subscription.token;
    }

    @Override
    public void unsubscribe(MessageSubscriptionToken token) {
        synchronized (subscriptions) {
            // Scans backwards so that removing at i leaves the indexes still to visit unchanged.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).token == token) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    @Override
    public void publish(Object message) {
        final ArrayList<Subscription<?>> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                final Subscription<?> subscription = subscriptions.get(i);
                if (subscription.getAction() == null) {
                    // the weakly held action was collected
                    subscriptions.remove(i);
                } else if (subscription.messageType.isInstance(message)) {
                    // Inserting at the front while walking backwards keeps targets in subscription
                    // order.
                    targets.add(0, subscription);
                }
            }
        }
        // Actions run outside the lock, so they may subscribe or unsubscribe.
        for (Subscription<?> subscription : targets) {
            subscription.deliver(message);
        }
    }

    /**
     * Exactly one of strongAction and weakAction is non-null, chosen by keepActionAlive.
     */
    private static final class Subscription<T> {
        final MessageSubscriptionToken token = new MessageSubscriptionToken();
        final Class<T> messageType;
        private final Action1<T> strongAction;
        private final WeakReference<Action1<T>> weakAction;

        Subscription(Class<T> messageType, Action1<T> action, boolean keepActionAlive) {
            this.messageType = messageType;
            this.strongAction = keepActionAlive ? action : null;
            this.weakAction = keepActionAlive ? null : new WeakReference<>(action);
        }

        Action1<T> getAction() {
            return strongAction != null ? strongAction : weakAction.get();
        }

        void deliver(Object message) {
            // The action is fetched again because a weakly held one may have been collected after
            // publish matched it.
            final Action1<T> action = getAction();
            if (action != null) {
                action.execute(messageType.cast(message));
            }
        }
    }
}
