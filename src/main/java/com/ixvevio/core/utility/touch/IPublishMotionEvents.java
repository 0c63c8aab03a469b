/*
 * MotionEventManager adds one dispatcher per publisher and removes it once that publisher has no
 * receivers left.
 */
package com.ixvevio.core.utility.touch;

/**
 * A view that passes its motion events to the dispatchers added to it.
 */
public interface IPublishMotionEvents {
    void addMotionEventDispatcher(IMotionEventDispatcher dispatcher);

    void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher);
}
