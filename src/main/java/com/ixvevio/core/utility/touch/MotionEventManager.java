/*
 * Routes Android motion events from publishers to receivers. Each manager keeps one
 * PublisherDispatcher per publisher, attached by the first subscribe for that publisher and
 * detached along with its last receiver. The dispatcher passes each event to its receivers in
 * order, carries a handled flag along and returns it to the publisher. Group members sit in one
 * static list shared by all managers.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

import com.ixvevio.core.framework.IHitTestable;

import java.util.ArrayList;

/**
 * Passes each motion event of a publisher to its receivers in subscription order. A receiver gets
 * an event only while enabled, and an event an earlier receiver handled only if it accepts
 * handled events. A receiver in a motion event group (IReceiveMotionEventGroup with a non-empty
 * name) also passes its master events on, as slave events, to the other members of its group,
 * whichever manager they are subscribed with.
 */
public class MotionEventManager implements IMotionEventManager {
    /**
     * The group members subscribed with any manager. A receiver joins when it is subscribed with
     * a non-empty group name, so the name is set before the receiver is subscribed.
     */
    private static final ArrayList<IReceiveMotionEventGroup> GROUP_MEMBERS = new ArrayList<>();

    private final ArrayList<PublisherDispatcher> dispatchers = new ArrayList<>();

    @Override
    public void subscribe(IPublishMotionEvents publisher, IReceiveMotionEvents receiver) {
        PublisherDispatcher dispatcher = null;
        for (PublisherDispatcher item : dispatchers) {
            if (item.publisher == publisher) {
                dispatcher = item;
            }
        }
        if (dispatcher == null) {
            dispatcher = new PublisherDispatcher(publisher);
            dispatchers.add(dispatcher);
            // The publisher calls the dispatcher from here on; unsubscribe detaches it when its
            // last receiver leaves.
            publisher.addMotionEventDispatcher(dispatcher);
        }
        // A receiver subscribed twice to one publisher is kept once, so it gets each event once.
        if (!dispatcher.receivers.contains(receiver)) {
            dispatcher.receivers.add(receiver);
        }

        // Membership is fixed by the name at this call: a receiver given a non-empty name only
        // after subscribing never joins GROUP_MEMBERS.
        if (isGroupMember(receiver)) {
            synchronized (GROUP_MEMBERS) {
                if (!GROUP_MEMBERS.contains(receiver)) {
                    GROUP_MEMBERS.add((IReceiveMotionEventGroup) receiver);
                }
            }
        }
    }

    @Override
    public void unsubscribe(IReceiveMotionEvents receiver) {
        for (int i = dispatchers.size() - 1; i >= 0; i--) {
            final PublisherDispatcher dispatcher = dispatchers.get(i);
            // remove is true only where the receiver was listed; a dispatcher left empty is
            // dropped and detached, so its publisher stops calling it.
            if (dispatcher.receivers.remove(receiver) && dispatcher.receivers.isEmpty()) {
                dispatchers.remove(i);
                dispatcher.publisher.removeMotionEventDispatcher(dispatcher);
            }
        }
        // GROUP_MEMBERS is shared, so this ends group membership even if another manager still has
        // the receiver subscribed.
        synchronized (GROUP_MEMBERS) {
            GROUP_MEMBERS.remove(receiver);
        }
    }

    private static boolean isGroupMember(IReceiveMotionEvents receiver) {
        if (!(receiver instanceof IReceiveMotionEventGroup)) {
            return false;
        }
        final String group = ((IReceiveMotionEventGroup) receiver).getMotionEventGroup();
        return group != null && !group.isEmpty();
    }

    private static final class PublisherDispatcher implements IMotionEventDispatcher {
        final IPublishMotionEvents publisher;
        final ArrayList<IReceiveMotionEvents> receivers = new ArrayList<>();

        PublisherDispatcher(IPublishMotionEvents publisher) {
            this.publisher = publisher;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            return dispatch(e, true);
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent e) {
            return dispatch(e, false);
        }

        private boolean dispatch(MotionEvent e, boolean isTouch) {
            boolean isHandled = false;
            // Iterates a copy so a receiver can subscribe or unsubscribe from inside its callback;
            // such changes apply from the next event on.
            for (IReceiveMotionEvents receiver : new ArrayList<>(receivers)) {
                final ModifierTouchEventArgs args = new ModifierTouchEventArgs(e, receiver, true, isInSourceBounds(receiver, e));
                // Example: with receivers A, B and C, A sets isHandled, B does not take handled
                // events and is skipped, and C takes them and sees true.
                args.isHandled = isHandled;
                if (deliver(receiver, args, isTouch)) {
                    // The OR keeps the flag once it is set; a later receiver that clears
                    // args.isHandled changes only its own args.
                    isHandled |= args.isHandled;
                    // Only a receiver that actually got the event forwards it, so a disabled or
                    // skipped master forwards nothing.
                    passToGroup(receiver, args, isTouch);
                }
            }
            return isHandled;
        }

        /**
         * Passes a master event of a group member to the other members of its group.
         */
        private static void passToGroup(IReceiveMotionEvents master, ModifierTouchEventArgs masterArgs, boolean isTouch) {
            if (!isGroupMember(master)) {
                return;
            }
            final String group = ((IReceiveMotionEventGroup) master).getMotionEventGroup();
            final ArrayList<IReceiveMotionEventGroup> members;
            synchronized (GROUP_MEMBERS) {
                // The snapshot is taken under the lock and delivery happens outside it, so member
                // callbacks run without the lock held.
                members = new ArrayList<>(GROUP_MEMBERS);
            }
            for (IReceiveMotionEventGroup member : members) {
                // Skips the master itself; a listed member whose name has since changed is skipped
                // too, since names are reread here.
                if (member != master && group.equals(member.getMotionEventGroup())) {
                    // The slave gets the master's event unchanged; the result of deliver is
                    // ignored, so slaves never forward further.
                    deliver(member, new ModifierTouchEventArgs(masterArgs.e, master, false, masterArgs.isInSourceBounds), isTouch);
                }
            }
        }

        private static boolean deliver(IReceiveMotionEvents receiver, ModifierTouchEventArgs args, boolean isTouch) {
            if (!receiver.getIsEnabled() || (args.isHandled && !receiver.getReceiveHandledEvents())) {
                return false;
            }
            if (isTouch) {
                receiver.onTouch(args);
            } else {
                receiver.onGenericMotion(args);
            }
            return true;
        }

        /**
         * Tests the event point (in the publisher's coordinates) against the receiver's events
         * source, or else the publisher's own bounds. A publisher without bounds counts as
         * containing every point.
         */
        private boolean isInSourceBounds(IReceiveMotionEvents receiver, MotionEvent e) {
            if (!(publisher instanceof IHitTestable)) {
                return true;
            }
            final IHitTestable publisherBounds = (IHitTestable) publisher;
            // Only receivers extending ReceiveMotionEventsBase can name a source; other receivers,
            // and a null source, fall back to the publisher's bounds.
            final IHitTestable eventsSource = receiver instanceof ReceiveMotionEventsBase
                    ? ((ReceiveMotionEventsBase) receiver).getEventsSource() : null;
            return eventsSource != null
                    ? eventsSource.isPointWithinBounds(e.getX(), e.getY(), publisherBounds)
                    : publisherBounds.isPointWithinBounds(e.getX(), e.getY());
        }
    }
}
