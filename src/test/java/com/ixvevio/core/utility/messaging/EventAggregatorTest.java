/*
 * Checks the event aggregator's publish and subscribe rules. A published message reaches the
 * subscribers of its own class and of its base class, and unsubscribing a token stops that
 * subscription alone. A subscription made without keep-alive holds its action weakly, so it
 * vanishes once nothing else references the action.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class EventAggregatorTest {

    /**
     * Message adds nothing but a sender through LoggedMessageBase, so subscribers to the base type
     * can read it.
     */
    private static final class Message extends LoggedMessageBase {
        Message(Object sender) {
            super(sender);
        }
    }

    private static final class OtherMessage {
    }

    @Test
    public void publishReachesSubscribersOfTheTypeUntilUnsubscribed() {
        final EventAggregator aggregator = new EventAggregator();
        final List<String> received = new ArrayList<>();
        final Action1<Message> first = m -> received.add("first:" + m.getSender());
        final Action1<LoggedMessageBase> base = m -> received.add("base:" + m.getSender());
        final Action1<OtherMessage> other = m -> received.add("other");

        final MessageSubscriptionToken token = aggregator.subscribe(Message.class, first);
        aggregator.subscribe(LoggedMessageBase.class, base);
        // The OtherMessage subscriber never fires, since Message does not derive from it.
        aggregator.subscribe(OtherMessage.class, other);

        aggregator.publish(new Message("s1"));
        // Unsubscribing by token drops only the first action; base still receives s2.
        aggregator.unsubscribe(token);
        aggregator.publish(new Message("s2"));

        assertEquals(Arrays.asList("first:s1", "base:s1", "base:s2"), received);
    }

    @Test
    public void onlyKeptAliveActionsOutliveTheirOwners() throws InterruptedException {
        final EventAggregator aggregator = new EventAggregator();
        final List<String> received = new ArrayList<>();

        // The third argument true keeps the action alive inside the aggregator even though the
        // test holds no reference to it.
        aggregator.subscribe(Message.class, m -> received.add("kept"), true);
        final WeakReference<Action1<Message>> weak = subscribeWeakly(aggregator, received);

        // A single System.gc call does not guarantee collection, so it is retried up to 50 times
        // with short pauses until the weak reference clears.
        for (int i = 0; i < 50 && weak.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull("the weakly held action should have been collected", weak.get());

        // Only the kept-alive action runs; the collected one leaves no entry.
        aggregator.publish(new Message(null));
        assertEquals(Arrays.asList("kept"), received);
    }

    /**
     * Kept in its own method so that no local in the calling test still references the action once
     * this returns.
     */
    private static WeakReference<Action1<Message>> subscribeWeakly(EventAggregator aggregator, List<String> received) {
        // A new instance per call, referenced only by the aggregator (a non-capturing lambda
        // could be cached by the runtime).
        final Action1<Message> action = new Action1<Message>() {
            @Override
            public void execute(Message message) {
                received.add("weak");
            }
        };
        aggregator.subscribe(Message.class, action, false);
        return new WeakReference<>(action);
    }
}
