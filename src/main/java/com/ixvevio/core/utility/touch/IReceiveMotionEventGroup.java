/*
 * MotionEventManager checks the name when a receiver subscribes, to decide membership, and again
 * on each passed-on event, to match members.
 */
package com.ixvevio.core.utility.touch;

/**
 * A receiver in a named motion event group. Receivers with the same non-empty group name, on any
 * publishers, share their events: each event a member gets from its own publisher (as master)
 * is also passed to the other members as a slave event.
 */
public interface IReceiveMotionEventGroup extends IReceiveMotionEvents {
    String getMotionEventGroup();
}
