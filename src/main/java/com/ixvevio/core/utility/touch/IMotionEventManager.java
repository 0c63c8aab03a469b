/*
 * Binds receivers to publishers; in MotionEventManager, unsubscribe detaches a receiver from every
 * publisher it was on.
 */
package com.ixvevio.core.utility.touch;

/**
 * Routes the motion events of publishers to the receivers subscribed to them.
 */
public interface IMotionEventManager {
    void subscribe(IPublishMotionEvents publisher, IReceiveMotionEvents receiver);

    void unsubscribe(IReceiveMotionEvents receiver);
}
